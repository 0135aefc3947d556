/*
 * Writes an error-level log line and records the wall-clock time of that call.
 */
package com.prisanex.wplibrary.utils;

import android.util.Log;

public class LogInterruptUtils {
    private static long currentTime;

    public static void logE(String tag, String content) {
        currentTime = System.currentTimeMillis();
        Log.e(tag, content);
    }
}
