/*
 * Handles broadcasts from the JPush SDK by intent action: most actions are only logged, while an
 * opened notification becomes an activity launch. For NOTIFICATION_OPENED, the pushtype field of
 * the extra JSON payload picks the target screen, which is started with NEW_TASK and CLEAR_TOP.
 * printBundle builds the multi-line dump of all extras that opens the log for every broadcast.
 */
package com.lj.langjiezhihui.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.example.jpushdemo.Logger;
import com.lj.langjiezhihui.Activity.HomeActivity;
import com.lj.langjiezhihui.Activity.NoticeActivity;
import com.lj.langjiezhihui.Activity.PayPropertyRecordActivity;
import com.lj.langjiezhihui.Activity.Repair_Record_Activity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends com.example.jpushdemo.MyReceiver {
    private static String TAG = "qth";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception in here, including a null bundle or bad JSON, ends handling and is logged.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs for every action, so a broadcast with no extras throws here before
            // any branch is reached.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // The extra must be a JSON object string; a missing or malformed extra throws
                // JSONException, which the outer catch logs, and no activity starts.
                JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                Logger.d(TAG, "[json]=" + jsonObject.toString());

                Intent responseIntent = null;
                // pushtype is read with getString, which also turns a numeric JSON value into its
                // string form; a missing pushtype throws. 1372 and 1452 open the same record
                // screen and differ only in the fwlx extra (137 or 145).
                if (jsonObject.getString("pushtype").equals("1372")) {
                    responseIntent = new Intent(context, Repair_Record_Activity.class).putExtra("fwlx", "137");
                } else if (jsonObject.getString("pushtype").equals("1452")) {
                    responseIntent = new Intent(context, Repair_Record_Activity.class).putExtra("fwlx", "145");
                } else if (jsonObject.getString("pushtype").equals("102")) {
                    responseIntent = new Intent(context, HomeActivity.class);
                } else if (jsonObject.getString("pushtype").equals("201")) {
                    responseIntent = new Intent(context, NoticeActivity.class);
                } else if (jsonObject.getString("pushtype").equals("301")) {
                    responseIntent = new Intent(context, PayPropertyRecordActivity.class);
                }

                // Any other pushtype opens nothing.
                if (null == responseIntent) {
                    return;
                }

                // NEW_TASK is required because a receiver's context is not an Activity; CLEAR_TOP
                // finishes any activities above an existing instance of the target so it comes to
                // the front.
                responseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(responseIntent);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logger.e(TAG, "[MyReceiver] onReceive error: " + e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Known JPush keys are read with their typed getters so the dump shows their int and
        // boolean values; every other key goes through the generic get.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra is logged and skipped, adding nothing to the dump.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each JSON field becomes its own line, e.g. {"pushtype":"201"} yields
                    // key:cn.jpush.android.EXTRA, value: [pushtype - 201].
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra is only logged here; the loop continues with the remaining
                    // keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
