/*
 * A via point for a car route request: its POI, a pass type, and for type 1 a start point, end
 * point and scale.
 */
package com.tencent.tencentmap.navisdk.adapt;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.lib.basemap.data.GeoPoint;

public class PassPoint {

    /**
     * 途径点
     */
    public Poi poi;
    public int scale;
    public byte passType;
    public int passTag = 1;
    public String name = "";
    public GeoPoint startPoint;
    public GeoPoint endPoint;

    /**
     * poi must be non-null; a brief clone of it is kept and the pass type starts at 0.
     */
    public PassPoint(Poi poi) {
        this.poi = poi.briefClone();
        this.passType = 0;
    }

    public PassPoint() {

    }

}
