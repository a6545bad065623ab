/*
 * Pairs a name with a GeoPoint; both are set only by the constructor and nothing in the class
 * reads them back.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * 带名称的点
 * 
 * 
 */
public class NamedGeoPoint {
    private GeoPoint point;
    private String name;

    public NamedGeoPoint(String name, GeoPoint point) {
        this.point = point;
        this.name = name;
    }
}
