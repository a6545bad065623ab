/*
 * Holds the process-wide download service. init stores a context, and getDownloader refuses until
 * then; after that it creates one Downloader on its first call and returns that same one every
 * time.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

/** Sets up the download service once per process and hands it out. */
public class DownloaderFactory {
    private static Context appContext;
    private static Downloader downloader;

    public static synchronized void init(Context context) throws DownloaderInitException {
        if (context == null) {
            throw new DownloaderInitException("no context");
        }
        // The application context is preferred when there is one; a later init replaces the
        // context but keeps the existing Downloader.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Downloader getDownloader() throws DownloaderInitException {
        if (appContext == null) {
            throw new DownloaderInitException("DownloaderFactory.init has not run");
        }
        if (downloader == null) {
            downloader = new Downloader();
        }
        return downloader;
    }
}
