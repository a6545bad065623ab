package com.tencent.tencentmap.navisdk.adapt;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.List;

/**
 * The route request that starts a navigation (NavigationRouteSearch.searchNavigationRoute): one
 * route from the driver to the destination through the pass points. mUserLocations are the
 * points the driver's road data is uploaded with; they go out as the request's points.
 */
public class NavRouteRequest extends CarRouteRequest2 {

    public final List<GeoPoint> mUserLocations = geoPoints;

    public NavRouteRequest(Poi start, Poi dest, int routeMode, boolean avoidCongestion, boolean avoidHighway,
            int cityIndex, String cityName, float angle, String addRouteId, String routeId, int yaw,
            boolean isMt, List<PassPoint> viaPoints, String vehicle) {
        super(start, dest, routeMode, avoidCongestion, avoidHighway, cityIndex, cityName, angle, addRouteId,
                routeId, yaw, isMt, viaPoints, vehicle);
    }
}
