/* Stand-in for Tencent Bugly's CrashReport: records its initialisation, reports nothing. */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static boolean initialized;
    public static String appId;

    public static void initCrashReport(Context context, String id, boolean debug) {
        initialized = true;
        appId = id;
        Log.i("CrashReport", "crash reporting initialised (local stand-in), appId=" + id);
    }
}
