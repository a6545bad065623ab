package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * Device facts the engine is set up with.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The major OpenGL ES version the device supports (1 when unknown). */
    public static int getGlVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        return info == null || info.reqGlEsVersion == 0 ? 1 : info.reqGlEsVersion >> 16;
    }
}
