/*
 * Passes a tag and an info message straight to Android's Log.i.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.util.Log;

public class SdkLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
