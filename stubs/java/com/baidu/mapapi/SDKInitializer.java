// Stand-in for the Baidu Map SDK's initializer: there is no key check or engine to start, it only keeps the app context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The context the map parts of the stand-in load resources and geocode with. */
    public static Context getContext() {
        return context;
    }
}
