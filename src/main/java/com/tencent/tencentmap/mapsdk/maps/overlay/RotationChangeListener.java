package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Told by how many degrees the camera turned.
 */
public interface RotationChangeListener {
    void onRotationChanged(double angle);
}
