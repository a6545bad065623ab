/*
 * Initialises the downloader factory with a context, printing and swallowing
 * DownloaderInitException.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

public class ServiceInitializer {

    public static void initialize(Context context) {
        try {
            DownloaderFactory.init(context);
        } catch (DownloaderInitException e) {
            e.printStackTrace();
        }
    }

}
