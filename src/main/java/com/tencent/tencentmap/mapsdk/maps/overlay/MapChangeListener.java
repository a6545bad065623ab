package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Told when the camera moves (centre, zoom, rotation or skew).
 */
public interface MapChangeListener {
    void onMapChanged();
}
