package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * Hands a NaviRoute its pass points and polyline when they come from another source than the
 * parsed route (TencentNavigationManager's order route).
 */
public interface NaviRouteProxy {

    List<WayPoint> getWayPoints();

    List<LatLng> getRoutePoints();
}
