package com.tencent.tencentmap.navisdk.search;

import com.tencent.map.ama.route.data.Route;
import com.tencent.tencentmap.navisdk.adapt.CarRouteRequest3;

/**
 * The walking route request of NavigationRouteSearch.searchWaklRoute and WalkSearch: the car route
 * request (same route service, envelope and answer) from startPoi to destPoi, with route type
 * walk (Route.ROUTE_TYPE_WALK) and no heading.
 */
public class WalkRouteRequest extends CarRouteRequest3 {

    public WalkRouteRequest() {
        super(null, null, 0, false, false, 0, "", -1, "", "", 0, false, null, "");
        routeType = Route.ROUTE_TYPE_WALK;
    }
}
