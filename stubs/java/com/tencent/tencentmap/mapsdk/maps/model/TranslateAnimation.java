package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the map SDK's TranslateAnimation: moves a marker from where it is to a target. */
public class TranslateAnimation extends Animation {
    private final LatLng target;
    private LatLng start;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    void begin(Marker marker) {
        start = marker.getPosition();
    }

    @Override
    void apply(Marker marker, float fraction) {
        if (start == null) {
            marker.setPosition(target);
            return;
        }
        marker.setPosition(new LatLng(start.latitude + (target.latitude - start.latitude) * fraction,
                start.longitude + (target.longitude - start.longitude) * fraction));
    }
}
