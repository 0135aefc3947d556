package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the Bugly crash reporting SDK (not served): nothing is reported anywhere; it
 * only remembers that initCrashReport was called, which isCrashReportInited tells.
 */
public class CrashReport {
    private static final String TAG = "CrashReport";
    private static boolean sInited;

    /**
     * Only sets a flag; Bugly starts crash reporting here.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sInited = true;
        Log.d(TAG, "initCrashReport " + appId);
    }

    public static boolean isCrashReportInited() {
        return sInited;
    }
}
