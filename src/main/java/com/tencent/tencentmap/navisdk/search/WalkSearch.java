package com.tencent.tencentmap.navisdk.search;

import com.tencent.map.service.RequestResult;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.map.ama.route.data.Route;

import unnamed.NaviEnvironment;

/**
 * The walking route search of TencentNavigationManager. The SDK built here names no walking
 * route service (WalkRouteRequest has no URL), so a search sends nothing and finds no route:
 * the caller then reports that no route was found.
 */
public class WalkSearch {

    public static RequestResult searchWaklRoute(LatLng start, LatLng end, boolean offRoute, Route original,
                                                Route current, NaviEnvironment requestor) {
        return null;
    }
}
