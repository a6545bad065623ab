/*
 * Interpolates a screen offset from (startX, startY) to (endX, endY) and passes each value to the
 * listener's onOffsetChange.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.view.animation.Interpolator;

public class PixelAnimation extends Animation2 {

    private float startX = 0f;
    private float endX = 0f;
    private float startY = 0f;
    private float endY = 0f;

    public PixelAnimation(float sx, float ex, float sy, float ey) {
        startX = sx;
        endX = ex;
        startY = sy;
        endY = ey;
    }

    @Override
    protected void applyFraction(float input, Interpolator it) {
        float value = 0f;
        float outx = 0f;
        float outy = 0f;

        // A fraction of zero or less produces no callback.
        if (input <= 0) {
            return;
        }

        float xp = endX - startX;
        float yp = endY - startY;

        value = it.getInterpolation(input);

        // For example, start 0, end 100 and value 0.5 give 50.
        outx = xp * value + startX;
        outy = yp * value + startY;
        if (listener != null) {
            listener.onOffsetChange(outx, outy);
        }
    }

}
