/*
 * Process-wide singleton that runs SDK setup once: init passes the application context to
 * HttpUtil.init with SdkAppInfo, then to ServiceInitializer, and only then sets the flag that
 * isInitialized reports.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

/**
 * SDK初始化类
 */
public class SdkInitializer {
    private static SdkInitializer instance;
    private boolean initialized = false;

    private SdkInitializer() {
    }

    public static synchronized SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        // Both helpers print and swallow the errors they catch, so such failures still mark setup
        // as done.
        if (!initialized) {
            HttpUtil.init(context.getApplicationContext(), SdkAppInfo.getInstance());
            ServiceInitializer.initialize(context.getApplicationContext());
            initialized = true;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
