// Stand-in for the video-intercom SDK's sign-in listener.
package com.welrato.listener;

import com.welrato.data.UcsReason;

public interface ILoginListener {
    void onLogin(UcsReason reason);
}
