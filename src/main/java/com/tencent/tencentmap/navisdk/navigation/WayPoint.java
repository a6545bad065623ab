package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * A pass point of a route: its index among the route's points and its position.
 */
public class WayPoint {
    public int index;
    public LatLng point;
}
