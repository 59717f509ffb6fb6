// Stand-in for the video-intercom SDK's CustomLog: hands on to android.util.Log.
package com.welrato.tools;

import android.util.Log;

public class CustomLog {
    public static void e(String msg) {
        Log.e("UCS", msg);
    }
}
