package com.tencent.tencentmap.navisdk.adapt;

import com.didi.map.common.RequestException;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.routesearch.CarRouteReqSDK;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.List;

/**
 * The off-route re-plan (NavigationRouteSearch.doWayOutSearch): from the driver's fix to the
 * current route's destination, naming the route left and the point index behind the driver. The
 * snapping distance (adsorb_len) covers at least the fix's accuracy; the route's own args go back
 * to the server.
 */
public class WayOutRouteRequest extends CarRouteRequest2 {

    public final List<GeoPoint> mUserLocations = geoPoints;

    public WayOutRouteRequest(Poi start, Poi dest, int routeMode, boolean avoidCongestion, boolean avoidHighway,
            int adsorbLength, String cityName, float angle, String currentRouteId, String routeId, int yaw,
            boolean isMt, List<PassPoint> viaPoints, String vehicle) {
        super(start, dest, routeMode, avoidCongestion, avoidHighway, adsorbLength, cityName, angle, currentRouteId,
                routeId, yaw, isMt, viaPoints, vehicle);
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setRouteArgs(String args) {
        setExtraInfo(args);
    }

    @Override
    public JceStruct buildRequest() throws RequestException {
        CarRouteReqSDK request = (CarRouteReqSDK) super.buildRequest();
        request.adsorb_len = Math.max(request.adsorb_len, accuracy);
        return request;
    }
}
