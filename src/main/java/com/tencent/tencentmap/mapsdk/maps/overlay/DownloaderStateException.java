package com.tencent.tencentmap.mapsdk.maps.overlay;

/** A download task was asked for something its state or the service's does not allow. */
public class DownloaderStateException extends Exception {
    public DownloaderStateException(String message) {
        super(message);
    }
}
