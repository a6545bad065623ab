/*
 * A place a route passes through, kept as a point of interest with an index and its original
 * point.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.lib.basemap.data.GeoPoint;

public class RoutePassPlace extends Poi {
    public int pointIndex;
    public GeoPoint originalPoint;
}
