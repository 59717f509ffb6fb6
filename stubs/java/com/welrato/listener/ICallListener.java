// Stand-in for the video-intercom SDK's incoming-call listener.
package com.welrato.listener;

public interface ICallListener {
    void onIncomingCall(String callerId);
}
