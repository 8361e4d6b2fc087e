/* Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly.crashreport.CrashReport), which
 * uploads to Tencent's servers and cannot be had here. It only records that it was started. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static boolean initialized;
    public static String appId;

    public static void initCrashReport(Context context, String crashReportAppID, boolean isDebug) {
        initialized = true;
        appId = crashReportAppID;
    }
}
