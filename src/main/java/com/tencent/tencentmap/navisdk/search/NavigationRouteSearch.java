/*
 * Requests driving routes for navigation and turns the replies into route result objects. The two
 * public car searches, a normal search and an off-route search, build a request from points and
 * from the fields set by setBusUserPoints and setDownloader, then hand it to requestRoute.
 * requestRoute posts the request either directly over HTTP or through the downloader, decodes the
 * binary reply via the NaviEnvironment and parses it with CarRouteResponseParser.
 * searchNavigationRoute stores the avoid flags, the strategy and the search key in fields that
 * doWayOutSearch reuses, so a normal search is expected before an off-route one. A separate path,
 * searchRoute, fetches JSON over HTTP GET and decodes it into NaviRouteData arrays.
 */
package com.tencent.tencentmap.navisdk.search;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.report.SearchStatusReporter;
import com.tencent.map.ama.navigation.searcher.NavRouteCallback;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RoutePassPlace;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;
import com.tencent.map.service.RequestResult;
import com.tencent.map.service.ServiceRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.navisdk.adapt.CarRouteRequest;
import com.tencent.tencentmap.navisdk.adapt.NavRouteRequest;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;
import com.tencent.tencentmap.navisdk.adapt.PassPoint;
import com.tencent.tencentmap.navisdk.adapt.WayOutRouteRequest;
import com.tencent.tencentmap.navisdk.navigation.AdaptRouteSearchResult;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.RouteDataDownloader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NaviEnvironment;
import unnamed.StringUtils;

public class NavigationRouteSearch {

    /**
     * Written by searchNavigationRoute and read again by doWayOutSearch, so an off-route search
     * repeats the avoid choices of the last normal search.
     */
    private boolean avoidCongestion;
    private boolean avoidHighway;
    /**
     * Stays null until a non-empty list is first set; its contents are copied into the user
     * locations of every car request.
     */
    private List<LatLng> busUserPoints = null;
    /**
     * When null, requests go out through NetUtil.doPost2 and failures are reported as plain
     * network searches; otherwise the downloader performs the transfer.
     */
    private RouteDataDownloader downloader;
    /**
     * Search id from the last searchNavigationRoute, reused by doWayOutSearch.
     */
    private String searchKey;
    /**
     * 0 when the last normal search asked for time first, otherwise 2.
     */
    private int routeStrategy;

    public void setDownloader(RouteDataDownloader downloader) {
        this.downloader = downloader;
    }

    /**
     * 设置路网数据上传到服务端的点
     */
    public void setBusUserPoints(List<LatLng> points) {
        // Clearing comes before the input check, so a null or empty argument empties the stored
        // points instead of keeping the old ones; the same list instance is then reused.
        if (busUserPoints != null) {
            busUserPoints.clear();
        }
        if (points == null || points.size() == 0) {
            return;
        }
        if (busUserPoints == null) {
            busUserPoints = new ArrayList<LatLng>();
        }
        // Copies the references, so later changes to the caller's list do not alter the stored
        // points.
        busUserPoints.addAll(points);
    }

    /**
     * Sends a WalkRouteRequest with search type 6; any exception is printed and swallowed, and the
     * returned result is not used.
     */
    public void searchWaklRoute(LatLng fromPoint, LatLng toPoint, NaviEnvironment requestor) {
        WalkRouteRequest routerequest;
        routerequest = new WalkRouteRequest();
        try {
            requestRoute(6, routerequest, false, requestor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when requestRoute yields nothing, meaning a null request or environment, an
     * empty URL or an empty reply. It returns a result holding only the server message when
     * nothing was parsed or the type is not 2, and a NaviRoute list otherwise. Transport and
     * readResponse failures propagate as exceptions.
     */
    public AdaptRouteSearchResult searchNavigationRoute(Context ctx, LatLng fromPoint, LatLng toPoint, float heading,
                                                        boolean b, boolean highWay, boolean timeFirst, boolean passedChanged, List<LatLng> viaPoints,
                                                        int endType, float speedInMetersPerSecond,
                                                        String id, NaviEnvironment requestor) throws Exception {

        avoidCongestion = b;
        avoidHighway = highWay;
        searchKey = id;
        RequestResult result = null;
        GeoPoint st = NavUtils.toGeoPoint(fromPoint);
        GeoPoint end = NavUtils.toGeoPoint(toPoint);
        Poi startPoi = new Poi();
        startPoi.point = st;
        Poi endPoi = new Poi();
        endPoi.point = end;

        routeStrategy = timeFirst ? 0 : 2;


        // Null entries are skipped. The list stays null when viaPoints is null or empty, but it is
        // an empty list when every entry is null.
        List<PassPoint> viaPassPoints = null;
        if (viaPoints != null) {
            int size = viaPoints.size();
            if (size > 0) {
                viaPassPoints = new ArrayList<PassPoint>();
                for (int i = 0; i < size; i++) {
                    LatLng point = viaPoints.get(i);
                    if (point != null) {
                        Poi p = new Poi();
                        p.point = NavUtils.toGeoPoint(point);
                        viaPassPoints.add(new PassPoint(p));
                    }
                }
            }
        }
        NavRouteRequest r = new NavRouteRequest(startPoi, endPoi,
                routeStrategy, this.avoidCongestion, this.avoidHighway, 0, "",
                heading, "", "", 0, passedChanged, viaPassPoints, searchKey);
        // endType is applied through setRouteStrategy after the constructor already received
        // routeStrategy.
        r.setRouteStrategy(endType);
        r.setSpeed(speedInMetersPerSecond);

        // Cleared first so the request carries only the current busUserPoints; points that convert
        // to a null GeoPoint are dropped.
        r.mUserLocations.clear();
        if (busUserPoints != null) {
            int lSize = busUserPoints.size();
            for (int i = 0; i < lSize; i++) {
                GeoPoint point = NavUtils.toGeoPoint(busUserPoints.get(i));
                if (point != null) {
                    r.mUserLocations.add(point);
                }
            }
        }
        result = requestRoute(4, r, false, requestor);

        AdaptRouteSearchResult tranRoute = null;
        if (result == null) {
            return null;
        }
        // A parser failure with a server message yields RequestResult(2, null), so this cast gives
        // null and the method returns the message alone.
        RouteSearchResult searchResult = (RouteSearchResult) result.result;
        tranRoute = new AdaptRouteSearchResult();
        if (result != null) {
            tranRoute.msg = result.msg;
        }
        if (searchResult == null) {
            return tranRoute;
        }
        try {
            // Type 7 with road bounds gets an empty, non-null list so callers can tell it apart
            // from a message-only result; any other type but 2 returns just the message.
            if (searchResult.type == 7) {
                if (searchResult.roadBounds != null
                        && searchResult.roadBounds.size() > 0) {
                    tranRoute.lists = new ArrayList<NaviRoute>(0);
                }
                return tranRoute;
            } else if (searchResult.type != 2) {
                return tranRoute;
            }

            if (searchResult.routes == null) {
                return tranRoute;
            }

            int size = searchResult.routes.size();

            ArrayList<NaviRoute> lis = new ArrayList<NaviRoute>(
                    size);

            // Null routes are skipped, so the list can be shorter than size.
            for (int i = 0; i < size; i++) {
                Route route = searchResult.routes.get(i);
                if (route != null) {
                    NaviRoute t = new NaviRoute(
                            route);
                    lis.add(t);
                }
            }

            // lists is assigned only after the loop completes, so a failure inside the loop leaves
            // it unset by this method.
            tranRoute.lists = lis;

            // The success report is sent with isSync false, marking a normal search.
            reportSearchStatus(SearchStatusReporter.SearchEvent.CAR_ONLINE_SEARCH_SUCCESS, "", false);

        } catch (Exception e) {
            // The error is rethrown only when the server sent no message; with a message the
            // caller still gets a result carrying that text.
            if (TextUtils.isEmpty(tranRoute.msg)) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        return tranRoute;
    }

    /**
     * Re-plans from the current location after leaving the route. It returns null when there is no
     * location, when the request fails (the exception is swallowed here, having already been
     * reported inside requestRoute), when the type is not 2, 6 or 7, or when there are no routes.
     */
    public AdaptRouteSearchResult doWayOutSearch(Route curRoute, Route sRoute,
                                                 NavRouteCallback routeCallBack, NaviEnvironment requestor) {
        AdaptRouteSearchResult tranRoute = null;
        RequestResult result = null;
        LocationResult location = routeCallBack.getMyLocation();
        if (location == null) {
            return tranRoute;
        }
        GeoPoint start = NavUtils.toGeoPoint(location.latitude, location.longitude);
        Poi startPoi = new Poi();
        startPoi.point = start;

        // Pass places whose pointIndex is above this index are kept, since they still lie ahead.
        // For example, passes at indexes 10 and 50 with startId 30 leave only the one at 50.
        int startId = routeCallBack.getWayOutPoint();//获取偏航身后的点

        List<PassPoint> pointylist = new ArrayList<PassPoint>();
        if (curRoute.passes != null) {
            int size = curRoute.passes.size();
            if (size > 0) {
                pointylist = new ArrayList<PassPoint>();
                for (int i = 0; i < size; i++) {
                    RoutePassPlace place = curRoute.passes.get(i);
                    if (place != null && place.pointIndex > startId) {
                        Poi p = new Poi();
                        p.point = place.point;
                        p.name = place.name;
                        PassPoint pp = new PassPoint(p);
                        pointylist.add(pp);
                    }
                }
            }
        }
        // The destination comes from sRoute while the pass places come from curRoute; both route
        // ids go with the request.
        WayOutRouteRequest r = new WayOutRouteRequest(
                startPoi,
                sRoute.to,
                routeStrategy,
                avoidCongestion,
                avoidHighway, 40, "",
                (float) location.direction,
                curRoute.getRouteId(),
                sRoute.getRouteId(), startId,
                false, pointylist, searchKey);

        // Accuracy is truncated to an int, so 12.9 becomes 12.
        r.setAccuracy((int) location.accuracy);
        r.setSpeed((float) location.speed);
        // Copies the current route's arguments into the new request.
        r.setRouteArgs(curRoute.args);

        // Same user-location handling as the normal search: clear first, then add each converted
        // point that is not null.
        r.mUserLocations.clear();
        if (busUserPoints != null) {
            int size = busUserPoints.size();
            for (int i = 0; i < size; i++) {
                GeoPoint point = NavUtils.toGeoPoint(busUserPoints.get(i));
                if (point != null) {
                    r.mUserLocations.add(point);
                }

            }
        }

        try {
            result = requestRoute(9, r, true, requestor);
        } catch (Exception e) {

        }
        if (result == null) {
            return null;
        }
        RouteSearchResult searchResult = (RouteSearchResult) result.result;
        tranRoute = new AdaptRouteSearchResult();
        if (result != null) {
            tranRoute.msg = result.msg;
        }
        if (searchResult == null) {
            return tranRoute;
        }
        try {
            // Type 7 with bounds hands the first bound to the callback and returns an empty list;
            // without bounds, the method returns null.
            if (searchResult.type == 7) {
                if (searchResult.roadBounds != null
                        && searchResult.roadBounds.size() > 0) {
                    routeCallBack.onSearchFinished(searchResult.roadBounds.get(0));
                    tranRoute.lists = new ArrayList<NaviRoute>(0);
                    return tranRoute;
                } else {
                    return null;
                }
            } else if (searchResult.type != 2
                    && searchResult.type != 6) {
                return null;
            }

            if (searchResult.routes == null) {
                return null;
            }

            int size = searchResult.routes.size();

            if (size == 0) {
                return null;
            }

            // As in the normal search, null routes are left out of the list.
            ArrayList<NaviRoute> lis = new ArrayList<NaviRoute>(
                    size);

            for (int i = 0; i < size; i++) {
                Route route = searchResult.routes.get(i);
                if (route != null) {
                    NaviRoute t = new NaviRoute(
                            route);
                    lis.add(t);
                }
            }

            // The callback receives the first raw Route from the reply, before the lists are
            // stored on the result.
            routeCallBack.onSearchFinished(searchResult.routes.get(0));
            tranRoute.lists = lis;

            // isSync true marks this as an off-route success in the report.
            reportSearchStatus(SearchStatusReporter.SearchEvent.CAR_ONLINE_SEARCH_SUCCESS, "", true);

        } catch (Exception e) {
            // Any failure while converting or in the callback is reported as a data failure, and
            // the caller gets null rather than a partial result.
            e.printStackTrace();
            reportSearchStatus(SearchStatusReporter.SearchEvent.CAR_ONLINE_SEARCH_DATAFAILED, e.getMessage(), true);
            return null;
        }
        return tranRoute;
    }

    /**
     * The search type is used only by the response parser. The method returns null for a missing
     * request or environment, an empty URL or an empty reply. It throws after reporting when the
     * transport fails, and it throws without reporting when readResponse returns nonzero.
     */
    private RequestResult requestRoute(int searchtype, ServiceRequest r, boolean isWayOut, NaviEnvironment requestor) throws Exception {
        if (r == null || requestor == null) {
            return null;
        }
        String url = r.getUrl();
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        NetUtil.NetResponse2 response = new NetUtil.NetResponse2();
        try {
            // The environment is attached before getPostData is called below.
            if (r instanceof CarRouteRequest) {
                ((CarRouteRequest) r).setJceRequester(requestor);
            }
            byte[] proData = r.getPostData();
            if (downloader == null) {
                response = NetUtil.doPost2(url, "Android_NaviSDK", proData);
            } else {
                // The downloader's mode argument is 2 for off-route requests and 1 for normal
                // ones.
                int isSync = isWayOut ? 2 : 1;// 偏航请求为2，否则为1
                byte[] data = downloader.doRoutePost(isSync, proData, r);
                response.bytResponse = data;
            }
        } catch (Exception e) {
            // Without a downloader, a message starting with the net-unavailable prefix is reported
            // as no network and anything else as a network failure. Downloader errors are reported
            // as exceptions, and the exception is rethrown in every case.
            if (downloader == null) {
                if (!StringUtils.isEmpty(e.getMessage()) && e.getMessage().startsWith("HttpGetRequest net unavailable")) {
                    reportSearchStatus(SearchStatusReporter.SearchEvent.CAR_ONLINE_SEARCH_NETUNABLE, e.getMessage(), isWayOut);
                } else {
                    reportSearchStatus(SearchStatusReporter.SearchEvent.CAR_ONLINE_SEARCH_NETFAILED, e.getMessage(), isWayOut);
                }
            } else {
                reportSearchStatus(SearchStatusReporter.SearchEvent.CAR_ONLINE_SEARCH_EXCEPTION, e.getMessage(), isWayOut);
            }
            throw e;
        }
        // An empty reply is reported only in the direct HTTP case; both cases return null.
        if (response == null || response.bytResponse == null
                || response.bytResponse.length == 0) {
            if (downloader == null) {
                reportSearchStatus(SearchStatusReporter.SearchEvent.CAR_ONLINE_SEARCH_NETFAILED, "net response = null", isWayOut);
            }
            return null;
        }

        // The NaviEnvironment decodes the raw bytes as UTF-8 into a package, and then fills
        // carRouteRsp from it.
        Package pkg = requestor.decodePackage(response.bytResponse, "UTF-8");
        CarRouteRsp carRouteRsp = new CarRouteRsp();

        int ret = requestor.readResponse(pkg, carRouteRsp, "UTF-8");
        if (ret != 0) { // 请求失败
            throw new Exception(
                    " JceRequestManager.readResponse !=  SSO_RESULT._RST_SUCC");
        }

        // The server's info message is attached to the parsed result so callers can show it.
        try {
            RequestResult result = CarRouteResponseParser
                    .toSearchResult(searchtype, r, carRouteRsp);

            if (carRouteRsp != null && carRouteRsp.info != null) {
                result.msg = carRouteRsp.info.msg;
            }
            return result;

        } catch (Exception e) {
            // When parsing fails but the reply carried info, a type-2 result with no payload is
            // returned so the message survives; without info, the parse error propagates.
            reportSearchStatus(SearchStatusReporter.SearchEvent.CAR_ONLINE_SEARCH_DATAFAILED, e.getMessage(), isWayOut);
            if (carRouteRsp != null && carRouteRsp.info != null) {
                RequestResult result = new RequestResult(2, null);
                result.msg = carRouteRsp.info.msg;
                return result;
            } else {
                throw e;
            }
        }
    }

    /**
     * Chooses the reporter: no downloader means a net search. With a downloader, a non-empty
     * sdkVersion selects the versioned report and an empty one the downloader report.
     */
    private void reportSearchStatus(SearchStatusReporter.SearchEvent type, String errorMsg, boolean isSync) {
        if (downloader == null) {
            SearchStatusReporter.getInstance().reportNetSearch(type, errorMsg, isSync);
        } else if (!StringUtils.isEmpty(NavUtils.sdkVersion)) {
            SearchStatusReporter.getInstance().reportVersionedSearch(type, errorMsg, isSync);
        } else {
            SearchStatusReporter.getInstance().reportDownloaderSearch(type, errorMsg, isSync);
        }
    }

    /**
     * Returns null for a null start or end point, an exception during the GET (printed and
     * swallowed) or an empty body; otherwise it returns whatever parseRoutes produces.
     */
    public NaviRouteData[] searchRoute(LatLng startPoint, LatLng endPoint, List<LatLng> passPoints, String key) {
        String url = buildRouteUrl(startPoint, endPoint, passPoints, key);
        if (url == null || url.equals("")) {
            return null;
        }

        NetUtil.NetResponse2 response = null;
        try {
            response = NetUtil.doGet2(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response == null || response.bytResponse == null || response.bytResponse.length == 0) {
            return null;
        }

        return parseRoutes(response.bytResponse);
    }

    /**
     * Each missing or failing step returns null. A missing status keeps the value -1 and is
     * therefore rejected, so only status 0 goes on to route parsing.
     */
    private NaviRouteData[] parseRoutes(byte[] byteResponse) {

        if (byteResponse == null || byteResponse.length == 0) {
            return null;
        }

        NaviRouteData[] routes = null;

        String jsonString = null;
        try {
            jsonString = new String(byteResponse, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (jsonString == null || jsonString.length() == 0) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return null;
        }

        int status = -1;
        try {
            status = jsonObject.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (status != 0) {
            return null;
        }

        JSONObject resultObject = null;
        try {
            resultObject = jsonObject.getJSONObject("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (resultObject == null) {
            return null;
        }

        JSONArray routesObject = null;
        try {
            routesObject = resultObject.getJSONArray("routes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (routesObject == null) {
            return null;
        }
        int routesCount = routesObject.length();
        if (routesCount <= 0) {
            return null;
        }

        // The array has one slot per JSON entry; a slot stays null when its entry cannot be read
        // or when parseRoute rejects it.
        routes = new NaviRouteData[routesCount];
        JSONObject routeObject = null;
        for (int i = 0; i < routesCount; i++) {
            routeObject = null;
            try {
                routeObject = routesObject.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (routeObject != null) {
                routes[i] = parseRoute(routeObject);
            }
        }

        return routes;
    }

    /**
     * Distance and time default to 0 when absent. The route is rejected (null) when the polyline
     * is missing or fails to decode, while pass points and pass indexes are optional.
     */
    private NaviRouteData parseRoute(JSONObject object) {
        if (object == null) {
            return null;
        }
        NaviRouteData route = new NaviRouteData();

        int distance = 0;
        try {
            distance = object.getInt("distance");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        route.setDistance(distance);

        int time = 0;
        try {
            time = object.getInt("time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        route.setTime(time);

        JSONArray polyline = null;
        try {
            polyline = object.getJSONArray("polyline");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (polyline == null) {
            return null;
        }

        LatLng[] points = null;
        try {
            points = decodePolyline(polyline);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (points == null) {
            return null;
        }
        route.setPoints(points);

        JSONArray polylinePass = null;
        try {
            polylinePass = object.getJSONArray("polyline_pass");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LatLng[] passPoints = null;
        if (polylinePass != null) {
            try {
                passPoints = parsePolylinePass(polylinePass);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        route.setPassPoints(passPoints);

        JSONArray passIndexes = null;
        try {
            passIndexes = object.getJSONArray("polyline_pass_index");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int[] indexes = null;
        if (passIndexes != null) {
            indexes = parsePassIndexes(passIndexes);
        }
        // When no indexes are present, setPassIndexes is not called.
        if (indexes != null) {
            route.setPassIndexes(indexes);
        }

        return route;
    }

    /**
     * Pass points are joined as "lat,lng" pairs separated by ";", with null entries skipped. For
     * example, (1,2) and (3,4) give "1.0,2.0;3.0,4.0", and the pass parameter is left out when no
     * points remain.
     */
    private String buildRouteUrl(LatLng startPoint, LatLng endPoint, List<LatLng> passPoints, String key) {
        if (startPoint == null || endPoint == null) {
            return null;
        }

        String fromLat = "" + startPoint.latitude;
        String fromLng = "" + startPoint.longitude;
        String toLat = "" + endPoint.latitude;
        String toLng = "" + endPoint.longitude;
        String passTxt = "";
        if (passPoints != null) {
            int size = passPoints.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    LatLng point = passPoints.get(i);
                    if (point != null) {
                        if (passTxt.length() != 0) {
                            passTxt += ";";
                        }
                        passTxt += point.latitude + "," + point.longitude;
                    }
                }
            }
        }
        // Both the start and end points are written latitude first.
        String url = "https://apis.map.qq.com/customapi/didi/driving/?&from=" + fromLat + "," + fromLng
                + "&to=" + toLat + "," + toLng;
        if (passTxt != null && !passTxt.equals("")) {
            url += "&pass=" + passTxt;
        }
        // The key is appended exactly as given.
        url += "&output=json&key=" + key;
        return url;
    }

    /**
     * Reads a flat array of absolute latitude and longitude pairs. Because i is advanced inside
     * the loop, i / 2 is taken at the odd index: 1 gives slot 0 and 3 gives slot 1. So [39.9,
     * 116.3, 40.0, 116.4] yields two points.
     */
    private LatLng[] parsePolylinePass(JSONArray jsonArr) throws JSONException {
        if (jsonArr == null) {
            return null;
        }
        int length = jsonArr.length();
        if (length == 0) {
            return null;
        }
        LatLng[] pass = new LatLng[length / 2];
        for (int i = 0; i < length; i++) {
            double lat = jsonArr.getDouble(i);
            i++;
            double lng = jsonArr.getDouble(i);
            pass[i / 2] = new LatLng(lat, lng);
        }
        return pass;
    }

    /**
     * 第一个点为绝对坐标（经度，纬度），之后为相对前一点的差值，单位为百万分之一度
     */
    private LatLng[] decodePolyline(JSONArray jsonArr) throws JSONException {
        // Unlike the pass array, pairs here put longitude first, and each delta is added to a
        // running total. For example, [116.3, 39.9, 1000, -500] gives (39.9, 116.3) and then
        // (39.8995, 116.301).
        if (jsonArr == null) return null;
        int length = jsonArr.length();
        if (length < 2) return null;
        LatLng[] points = new LatLng[length / 2];
        double lat = 0;
        double lng = 0;
        lng = jsonArr.getDouble(0);
        lat = jsonArr.getDouble(1);
        LatLng point = new LatLng(lat, lng);
        points[0] = point;
        // The bound length - 1 keeps a pair from starting on the last element. With 5 values, the
        // array holds 2 points, the loop runs only for i = 2, and the trailing value is ignored.
        for (int i = 2; i < length - 1; i += 2) {
            double x = jsonArr.getDouble(i);
            double xT = x / 1000000;
            double y = jsonArr.getDouble(i + 1);
            double yT = y / 1000000;
            lng += xT;
            lat += yT;
            point = new LatLng(lat, lng);
            points[i / 2] = point;
        }
        return points;
    }

    /**
     * Entries are halved with integer division, so 7 becomes 3. An entry that cannot be read is
     * left at 0 and does not stop the loop.
     */
    private int[] parsePassIndexes(JSONArray jsonArr) {
        if (jsonArr == null) {
            return null;
        }
        int length = jsonArr.length();
        if (length == 0) {
            return null;
        }
        int[] indexes = new int[length];
        for (int i = 0; i < length; i++) {
            try {
                indexes[i] = jsonArr.getInt(i) / 2;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return indexes;
    }

}
