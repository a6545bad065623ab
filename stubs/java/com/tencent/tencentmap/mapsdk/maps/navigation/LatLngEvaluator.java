package com.tencent.tencentmap.mapsdk.maps.navigation;

import android.animation.TypeEvaluator;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** Stand-in for the map SDK's LatLngEvaluator: linear blend of two points. */
public class LatLngEvaluator implements TypeEvaluator<LatLng> {
    @Override
    public LatLng evaluate(float fraction, LatLng start, LatLng end) {
        return new LatLng(start.latitude + (end.latitude - start.latitude) * fraction,
                start.longitude + (end.longitude - start.longitude) * fraction);
    }
}
