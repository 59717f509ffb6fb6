/*
 * Static helpers with no shared state: an MD5 hex digest, an app version lookup through
 * PackageManager, a digits-only check, and conversions between timestamp strings and formatted
 * dates.
 */
package com.qth.basemodule.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用工具：md5、版本号、时间转换
 */
public class BaseTools {

    /**
     * 32 位小写 md5
     */
    public static String md5(String s) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking makes each byte 0 to 255, so it prints as exactly two hex digits: -1
                // becomes ff and 10 becomes 0a. Sixteen bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields an empty PackageInfo, so callers get a null versionName and
            // versionCode 0 rather than an exception.
            return new PackageInfo();
        }
    }

    /**
     * 版本名 versionName
     */
    public static String getVersion(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * 版本号 versionCode
     */
    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        // The pattern allows zero digits, so "" counts as numeric, while "12a" and "-1" do not.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * 毫秒时间戳（字符串）按 pattern 格式化，不是数字时返回 ""
     */
    public static String getStrTime(String millis, String pattern) {
        try {
            // Only non-numeric input is caught; for example, "12.5" returns "".
            return new SimpleDateFormat(pattern).format(new Date(Long.valueOf(millis)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 秒时间戳（字符串）转 yyyy-MM-dd HH:mm
     */
    public static String getStrTime(String seconds) {
        // Seconds become milliseconds by appending text, so "1700000000" turns into
        // "1700000000000".
        return getStrTime(seconds + "000", "yyyy-MM-dd HH:mm");
    }

    /**
     * 按 pattern 解析日期，返回毫秒时间戳字符串，解析失败返回 "0"
     */
    public static String getLongTime(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime());
        } catch (ParseException | NullPointerException e) {
            // A null date, or one that does not fit the pattern, gives "0".
            return "0";
        }
    }
}
