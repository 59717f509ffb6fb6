/*
 * A started, foreground service that ties the app to UCSManager. onCreate must run first: it
 * creates the channel, posts the ongoing notification and registers the service as the call
 * listener. Each onStartCommand tries a token login only while UCSManager reports no connection.
 * Each incoming call becomes one intent for VideoConverseActivity, which is both posted as a
 * full-screen call notification and started directly.
 */
package cyvoza.com.taichuan.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lj.langjiezhihui.R;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.welrato.UCSManager;
import com.welrato.data.UcsReason;
import com.welrato.listener.ICallListener;
import com.welrato.listener.ILoginListener;

import cyvoza.com.taichuan.activity.VideoConverseActivity;

/**
 * Keeps the intercom session in the foreground: signs in again with the stored token when the
 * session is gone, and opens the call screen when a door station calls.
 */
public class ConnectionService extends Service implements ICallListener {
    /**
     * This id differs from the 1 given to startForeground, so a call notification appears beside
     * the ongoing one rather than replacing it.
     */
    public static final int CALL_NOTIFICATION = 2;
    private static final String CHANNEL = "intercom";
    private NotificationManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels only exist from API 26, and there the notifications built on CHANNEL below need
        // the channel to exist first.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "可视对讲", NotificationManager.IMPORTANCE_HIGH));
        }
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name)).setContentText("可视对讲服务运行中").build());
        UCSManager.setCallListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String token = (String) SharedPreferencesHelper.get(this, "vedio_token", "");
        // Nothing happens when already connected or when no token was saved, since the get above
        // defaults to an empty string. The login result is only logged.
        if (!UCSManager.isConnect() && !token.equals("")) {
            UCSManager.connect(token, new ILoginListener() {
                @Override
                public void onLogin(UcsReason ucsReason) {
                    Log.e("qth", "ConnectionService UCS " + ucsReason.getReason());
                }
            });
        }
        // After the system kills the service, it restarts it and may call this again with a null
        // intent. The intent is never read, so that case works the same.
        return START_STICKY;
    }

    /** The caller's id is the door station's number, so it also names, calls and unlocks it. */
    @Override
    public void onIncomingCall(String callerId) {
        Intent it = new Intent(this, VideoConverseActivity.class);
        // NEW_TASK is needed to start an activity from a service context. REORDER_TO_FRONT brings
        // an already open call screen forward.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        it.putExtra("userName", callerId);
        it.putExtra("userId", callerId);
        it.putExtra("call_phone", callerId);
        it.putExtra("unlock_id", callerId);
        it.putExtra("incoming", true);
        // Android 10+ blocks activity starts from the background; the full-screen notification opens it then.
        PendingIntent pi = PendingIntent.getActivity(this, 0, it,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        manager.notify(CALL_NOTIFICATION, new NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("可视对讲来电").setContentText(callerId).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL).setContentIntent(pi).setFullScreenIntent(pi, true).build());
        startActivity(it);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
