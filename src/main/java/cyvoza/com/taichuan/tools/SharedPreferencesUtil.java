/*
 * Keeps one process-wide SharedPreferences instance behind static helpers. init must run before
 * any other method, because each getter, saver and remove reads mPreferences directly. Each save
 * and remove uses commit, so it writes synchronously before returning.
 */
package cyvoza.com.taichuan.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreferencesUtil {

    private static final String TAG = "SharedPreUtil";

    /**
     * Set only once, by the first init call; later calls with another name keep the first file.
     */
    static SharedPreferences mPreferences;

    /**
     * init SharedPreferences
     *
     * @param context           context
     * @param sharedPruName SharedPreferences名称
     */
    public static void init(Context context, String sharedPruName) {
        if (mPreferences == null) {
            Log.d(TAG, "init: init SharedPreferences");
            // The file name is the given name plus "_sp", so "app" opens "app_sp", in private
            // mode.
            mPreferences = context.getSharedPreferences(sharedPruName + "_sp",
                    Context.MODE_PRIVATE);
        }
    }

    public static SharedPreferences.Editor get() {
        // Each call returns a new Editor, so every save helper commits just its own single change.
        return mPreferences.edit();
    }

    public static void saveString(String key, String value) {
        get().putString(key, value).commit();
    }

    public static void saveBoolean(String key, boolean value) {
        get().putBoolean(key, value).commit();
    }

    public static void saveInt(String key, int value) {
        get().putInt(key, value).commit();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string; getBoolean likewise falls back to false.
        return mPreferences.getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public static int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public static void remove(String key) {
        mPreferences.edit().remove(key).commit();
    }
}
