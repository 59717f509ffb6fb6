/*
 * Application subclass that logs one line and then initializes the Baidu map SDK with the
 * application context at process start.
 */
package com.cyvoza.lib_baidu.module;

import android.app.Application;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;

public class MyCommenApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("qth","不会");
        SDKInitializer.initialize(getApplicationContext());
    }
}
