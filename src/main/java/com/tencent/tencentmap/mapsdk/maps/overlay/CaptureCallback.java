package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;

/**
 * Receives a screenshot of the map, taken with the overlay the request named drawn on top.
 */
public interface CaptureCallback {
    void onCaptured(Bitmap screenshot, Overlay overlay);
}
