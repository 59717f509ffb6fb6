/*
 * Application base class that installs the Logger Android adapter once per process. Subclasses
 * overriding onCreate must call super to keep logging.
 */
package com.qth.basemodule;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 基础Application，各应用继承它
 */
public class MyAppalication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //Logger 需要适配器才会输出日志
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
