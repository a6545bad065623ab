package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the map SDK's HeatDataNode: a weighted geographic point of a heat map. */
public class HeatDataNode {
    private final LatLng point;
    private final double value;

    public HeatDataNode(LatLng point, double value) {
        this.point = point;
        this.value = value;
    }

    public LatLng getPoint() {
        return point;
    }

    public double getValue() {
        return value;
    }
}
