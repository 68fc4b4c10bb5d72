package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly's CrashReport (com.tencent.bugly.crashreport), a crash-report service whose
 * servers cannot be reached from here: it keeps the app id and reports nothing.
 */
public class CrashReport {

    private static String sAppId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sAppId = appId;
        Log.i("CrashReport", "crash reporting for " + appId + " in " + context.getPackageName());
    }
}
