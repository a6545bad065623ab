package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Which gestures move the map. Every gesture is on; a double tap zooms in at the tapped point.
 */
public class GestureConfig {
    public boolean isGestureDisabled() {
        return false;
    }

    public boolean isZoomEnabled() {
        return true;
    }

    public boolean isZoomAtCenter() {
        return false;
    }

    public boolean isTapEnabled() {
        return true;
    }

    public boolean isScrollEnabled() {
        return true;
    }

    public boolean isLongPressEnabled() {
        return true;
    }

    public boolean isScaleEnabled() {
        return true;
    }

    public boolean isRotateEnabled() {
        return true;
    }

    public boolean isPinchEnabled() {
        return true;
    }
}
