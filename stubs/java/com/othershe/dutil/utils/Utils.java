// Stand-in for the DUtil downloader (com.othershe.dutil): size formatting helper.
package com.othershe.dutil.utils;

import java.util.Locale;

public class Utils {
    public static String formatSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1024f / 1024);
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024 / 1024);
    }
}
