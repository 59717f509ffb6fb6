// Stand-in for the intercom SDK's WebRtcAudioUtils: thread info for log lines.
package org.webrtc.voiceengine;

final class WebRtcAudioUtils {
    static String getThreadInfo() {
        Thread t = Thread.currentThread();
        return "@[name=" + t.getName() + ", id=" + t.getId() + "]";
    }
}
