/*
 * Application entry point. After the base application setup, it starts the Taichuan
 * ConnectionService, initializes UCSManager, the Baidu map SDK and JPush, in that order.
 */
package com.lj.langjiezhihui;

import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.qth.basemodule.MyAppalication;
import com.welrato.UCSManager;

import cyvoza.com.taichuan.service.ConnectionService;

public class BaijuyiApp extends MyAppalication {
    @Override
    public void onCreate() {
        super.onCreate();
        //启动太川服务
        starTaichuan();
        starBaiduMap();
        starJPush();
    }

    /**
     * 启动极光推送
     */

    private void starJPush() {
        // Turns on JPush debug mode before init, for every build.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    /**
     * 启动百度地图
     */
    private void starBaiduMap() {
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * 启动Taichuan服务
     */
    private void starTaichuan() {
        Intent intent = new Intent(this, ConnectionService.class);
        // From API 26 a service started while the app may be in the background must use
        // startForegroundService, and that service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= 26) {//android 8.0
            startForegroundService(intent);
        } else { //android 8.0以下正常启动服务
            startService(intent);
        }
        UCSManager.init(this);
    }

}
