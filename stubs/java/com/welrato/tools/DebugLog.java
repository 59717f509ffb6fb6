// Stand-in for the video-intercom SDK's DebugLog: hands on to android.util.Log.
package com.welrato.tools;

import android.util.Log;

public class DebugLog {
    public static void trace(String msg) {
        Log.v("UCS", msg);
    }

    public static void debug(String msg) {
        Log.d("UCS", msg);
    }
}
