/*
 * Static put and get over one private preferences file, choosing boolean or string storage from
 * the runtime type of the value or of the default.
 */
package com.qth.basemodule.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（String、Boolean），未保存时返回默认值
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Any value that is not a Boolean is stored as text, e.g. Integer 5 becomes "5".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            //null 即删除该键
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // Reading a key stored as a boolean with a default that is not a Boolean throws
        // ClassCastException.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
