package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.util.Log;

/**
 * The map engine's debug log.
 */
public final class Logger {
    private static final String TAG = "TencentMap";
    /** Whether info and debug lines are written (log always writes). */
    public static boolean enabled = true;

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
