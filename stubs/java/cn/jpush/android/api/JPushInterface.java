// Stand-in for the JPush SDK entry point: no push cloud; a registration id made once, kept in prefs and announced to the app as JPush does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.contains("regid")) return;
        String id = UUID.randomUUID().toString().replace("-", "");
        sp.edit().putString("regid", id).commit();
        if (debug) Log.d("JPush", "registered: " + id);
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, id)
                .addCategory(context.getPackageName()).setPackage(context.getPackageName()));
    }

    /** "" until init has registered, as with JPush. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("regid", "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
