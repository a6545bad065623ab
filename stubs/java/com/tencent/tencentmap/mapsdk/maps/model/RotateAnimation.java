package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the map SDK's RotateAnimation: turns a marker between two angles about its anchor. */
public class RotateAnimation extends Animation {
    private final float from;
    private final float to;

    public RotateAnimation(float from, float to, float pivotX, float pivotY, float pivotZ) {
        this.from = from;
        this.to = to;
    }

    @Override
    void begin(Marker marker) {
    }

    @Override
    void apply(Marker marker, float fraction) {
        marker.setRotateAngle(from + (to - from) * fraction);
    }
}
