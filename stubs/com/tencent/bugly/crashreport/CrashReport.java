// Stand-in for Bugly's crash reporting, a service that cannot be reached from here.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly's CrashReport (com.tencent.bugly.crashreport), a crash-report service whose
 * servers cannot be reached from here: it logs its start and reports nothing.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting for " + appId + " in " + context.getPackageName());
    }
}
