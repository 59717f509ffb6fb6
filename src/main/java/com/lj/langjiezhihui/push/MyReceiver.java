/*
 * Whenever it receives a broadcast, it logs the event and posts an EventMessage carrying "notic"
 * on the default EventBus, so subscribers elsewhere can react.
 */
package com.lj.langjiezhihui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qth.basemodule.tool.even.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("qth","点击了通知");
        EventBus.getDefault().post(new EventMessage<String>("notic"));
    }
}
