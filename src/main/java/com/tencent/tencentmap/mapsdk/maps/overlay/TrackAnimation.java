package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.view.animation.Interpolator;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Draws a polyline growing out of a point on it: the share of the line shown on each side of the
 * start point runs from 0 to 1 (the listener's zoom change).
 */
public class TrackAnimation extends Animation2 {
    private final LatLng startPoint;

    public TrackAnimation(LatLng startPoint) {
        this.startPoint = startPoint;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    @Override
    protected void applyFraction(float input, Interpolator it) {
        if (listener != null) {
            listener.onZoomChange(it.getInterpolation(input));
        }
    }
}
