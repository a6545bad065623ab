package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.util.Log;

/**
 * The map engine's debug log.
 */
public final class Logger {
    private static final String TAG = "TencentMap";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
