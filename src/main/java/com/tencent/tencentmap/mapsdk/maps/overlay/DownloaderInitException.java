package com.tencent.tencentmap.mapsdk.maps.overlay;

/** The download service could not be set up (no context, or no directory to write in). */
public class DownloaderInitException extends Exception {
    public DownloaderInitException(String message) {
        super(message);
    }
}
