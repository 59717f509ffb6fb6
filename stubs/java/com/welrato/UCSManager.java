// Stand-in for the video-intercom SDK's session manager: a plain token sign-in and call state, with no intercom cloud and no media.
package com.welrato;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welrato.data.UcsReason;
import com.welrato.data.UserData;
import com.welrato.listener.ICallListener;
import com.welrato.listener.ILoginListener;
import com.welrato.tools.digest.HashUtil;

public class UCSManager {
    /** Reason of a good sign-in; every other reason is a failure. */
    private static final int LOGIN_SUCCESS = 300107;
    private static final int LOGIN_NO_TOKEN = 300106;
    private static Context context;
    private static boolean connected;
    private static ICallListener callListener;
    private static String peer;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static boolean isConnect() {
        return connected;
    }

    /** Any non-empty token signs in; the result reaches the listener on the main thread. */
    public static void connect(String token, final ILoginListener listener) {
        connected = !TextUtils.isEmpty(token);
        if (connected) UserData.signIn(HashUtil.hash(token), context == null ? null : context.getPackageName());
        final UcsReason reason = new UcsReason(connected ? LOGIN_SUCCESS : LOGIN_NO_TOKEN);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLogin(reason);
            }
        });
    }

    public static void disconnect() {
        hangUp();
        connected = false;
    }

    public static void setCallListener(ICallListener listener) {
        callListener = listener;
    }

    /** Calls a door station (it picks up at once); false when not signed in. */
    public static boolean dial(String calleeId) {
        if (!connected) return false;
        peer = calleeId;
        return true;
    }

    /** Takes the ringing call; false when the caller has gone. */
    public static boolean answer() {
        return peer != null;
    }

    public static void hangUp() {
        peer = null;
    }

    /** A door station calls in: what the signalling channel hands on, reported on the main thread. */
    public static void incomingCall(final String callerId) {
        if (!connected || callListener == null) return;
        peer = callerId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callListener.onIncomingCall(callerId);
            }
        });
    }
}
