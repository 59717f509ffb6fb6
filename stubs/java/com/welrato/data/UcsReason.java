// Stand-in for the video-intercom SDK's UcsReason: a result code.
package com.welrato.data;

public class UcsReason {
    private final int reason;

    public UcsReason(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
