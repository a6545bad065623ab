package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.view.animation.Interpolator;

/**
 * Fades a polyline between two opacities (0 to 1), told to the listener as its scale change.
 */
public class FadeAnimation extends Animation2 {
    private final float from;
    private final float to;

    public FadeAnimation(float from, float to) {
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyFraction(float input, Interpolator it) {
        if (listener != null) {
            listener.onScaleChange(from + (to - from) * it.getInterpolation(input));
        }
    }
}
