package com.tencent.tencentmap.navisdk.search;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.service.RequestResult;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;

import unnamed.NaviEnvironment;

/**
 * The walking route search of TencentNavigationManager: a WalkRouteRequest from start (the walker's
 * fix when off the route) to end, posted and read the way NavigationRouteSearch posts the car
 * request; the routes of the answer come back as a walk result (RouteSearchResult.TYPE_WALK_ROUTE),
 * the road bounds of a bound answer as they are.
 */
public class WalkSearch {

    public static RequestResult searchWaklRoute(LatLng start, LatLng end, boolean offRoute, Route original,
                                                Route current, NaviEnvironment requestor) throws Exception {
        WalkRouteRequest request = new WalkRouteRequest();
        request.startPoi = new Poi();
        request.startPoi.point = NavUtils.toGeoPoint(start);
        request.destPoi = new Poi();
        request.destPoi.point = NavUtils.toGeoPoint(end);
        request.setJceRequester(requestor);
        NetUtil.NetResponse2 response = NetUtil.doPost2(request.getUrl(), "Android_NaviSDK", request.getPostData());
        CarRouteRsp rsp = new CarRouteRsp();
        if (requestor.readResponse(requestor.decodePackage(response.bytResponse, "UTF-8"), rsp, "UTF-8") != 0) {
            throw new Exception(" JceRequestManager.readResponse !=  SSO_RESULT._RST_SUCC");
        }
        RouteSearchResult result = CarRouteResponseParser.parseCarRoutesJce(request, rsp);
        if (result.type == RouteSearchResult.TYPE_CAR_ROUTE) {
            result.type = RouteSearchResult.TYPE_WALK_ROUTE;
        }
        RequestResult requestResult = new RequestResult(0, result);
        requestResult.msg = rsp.info.msg;
        return requestResult;
    }
}
