package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

/** Sets up the download service once per process. */
public class DownloaderFactory {
    private static Context appContext;

    public static synchronized void init(Context context) throws DownloaderInitException {
        if (context == null) {
            throw new DownloaderInitException("no context");
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
