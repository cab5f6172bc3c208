package com.tencent.bugly;

import android.content.Context;

/**
 * Stand-in for the Bugly crash-report and upgrade SDK (a remote service; its real SDK ships only
 * device native libraries and reports to its own servers): keeps the settings it is given.
 */
public class Bugly {
    public static String appId;
    public static boolean debug;

    public static void init(Context context, String appId, boolean debug) {
        Bugly.appId = appId;
        Bugly.debug = debug;
    }
}
