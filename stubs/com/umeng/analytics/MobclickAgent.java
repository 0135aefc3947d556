package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Umeng's analytics agent. The served analytics jar needs Umeng's common SDK, whose
 * classes the JVM refuses (they lack stack map frames), so events are only logged here.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static boolean sDebugMode;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /**
     * Only logs, in debug mode; Umeng records the event.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        if (sDebugMode) {
            Log.d(TAG, eventId + " " + params);
        }
    }

    public static void onResume(Context context) {
        if (sDebugMode) {
            Log.d(TAG, "onResume " + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        if (sDebugMode) {
            Log.d(TAG, "onPause " + context.getClass().getSimpleName());
        }
    }
}
