package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the map SDK's AlphaAnimation: fades a marker between two alphas. */
public class AlphaAnimation extends Animation {
    private final float from;
    private final float to;

    public AlphaAnimation(float from, float to) {
        this.from = from;
        this.to = to;
    }

    @Override
    void begin(Marker marker) {
    }

    @Override
    void apply(Marker marker, float fraction) {
        marker.setAlpha(from + (to - from) * fraction);
    }
}
