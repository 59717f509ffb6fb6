// Stand-in for the video-intercom SDK's UserData: who is signed in, and for which app.
package com.welrato.data;

public class UserData {
    private static String userId;
    private static String appid;

    public static void signIn(String id, String app) {
        userId = id;
        appid = app;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getAppid() {
        return appid;
    }
}
