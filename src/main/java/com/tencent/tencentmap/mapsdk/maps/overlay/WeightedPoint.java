package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.map.lib.basemap.data.DoublePoint;

/**
 * A heat value at a point in zoom-20 world units.
 */
public class WeightedPoint {
    private final DoublePoint point;
    private final double value;

    public WeightedPoint(DoublePoint point, double value) {
        this.point = point;
        this.value = value;
    }

    public DoublePoint getPoint() {
        return point;
    }

    public double getValue() {
        return value;
    }
}
