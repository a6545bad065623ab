package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Color;

import com.tencent.tencentmap.mapsdk.maps.model.HeatOverlayOptions;

/**
 * The heat map's colours when the options give none: an intensity of 0 to 1 (more counts as 1)
 * runs from a faint blue through green and yellow to an opaque red.
 */
public class DefaultColorMapper implements HeatOverlayOptions.IColorMapper {
    @Override
    public int colorForValue(double value) {
        float t = (float) Math.max(0, Math.min(1, value));
        int alpha = (int) (80 + 175 * t);
        return Color.HSVToColor(alpha, new float[]{240f * (1 - t), 1f, 1f});
    }
}
