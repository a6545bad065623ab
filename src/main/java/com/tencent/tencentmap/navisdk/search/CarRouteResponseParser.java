/*
 * Turns car route search responses, delivered as Jce structs, into Route and RouteSearchResult
 * models. toSearchResult dispatches by API code either to parseCarRoutesJce, which builds one
 * Route per returned CarRoute, or to parseCarNavRouteJce, which builds a single Route from the
 * first one; both first reject responses whose error fields are non-zero. parseCarRouteJce copies
 * route-level fields and hands off to fillRouteSegments. That method decodes the compressed
 * coordinate string into route.points before building the segment chain that indexes into those
 * points, so this order must be kept. Start road bounds and taxi fares are decoded by separate
 * helpers, and every method is static and keeps no state between calls.
 */
package com.tencent.tencentmap.navisdk.search;

import com.didi.map.common.MapDataException;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.routesearch.BR;
import com.tencent.map.ama.protocol.routesearch.Bound;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegment;
import com.tencent.map.ama.protocol.routesearch.CarSegmentLayer;
import com.tencent.map.ama.protocol.routesearch.Fee;
import com.tencent.map.ama.protocol.routesearch.Info;
import com.tencent.map.ama.protocol.routesearch.Inter;
import com.tencent.map.ama.protocol.routesearch.KP;
import com.tencent.map.ama.protocol.routesearch.LaneInfo;
import com.tencent.map.ama.protocol.routesearch.Light;
import com.tencent.map.ama.protocol.routesearch.Park;
import com.tencent.map.ama.protocol.routesearch.PassPtInfo;
import com.tencent.map.ama.protocol.routesearch.SP;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.ama.protocol.routesearch.SpeedInfo;
import com.tencent.map.ama.protocol.routesearch.Start_roads;
import com.tencent.map.ama.protocol.routesearch.Taxi;
import com.tencent.map.ama.protocol.routesearch.Tip;
import com.tencent.map.ama.protocol.routesearch.Traffic;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.ama.route.data.RoutePassPlace;
import com.tencent.map.ama.route.data.RouteStop;
import com.tencent.map.ama.route.data.SegmentLayer;
import com.tencent.map.ama.route.data.TaxiPriceItem;
import com.tencent.map.ama.route.data.TaxiInfo;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.service.RequestResult;
import com.tencent.map.service.ServiceRequest;
import com.tencent.map.service.ServiceResult;
import com.tencent.tencentmap.navisdk.adapt.CarRouteRequest;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;
import com.tencent.tencentmap.navisdk.adapt.RouteQueryParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.DistanceFormatter;
import unnamed.BusPacket;
import unnamed.PointConverter;
import unnamed.RouteArrow;
import unnamed.RouteSegmentInfo;
import unnamed.RoadInfo;
import unnamed.SpeedLimitEvent;
import unnamed.StringUtils;

public class CarRouteResponseParser {

    /**
     * Public key constants. Within this class only START and DEST are read: they tell
     * buildTerminalPoi whether to fall back on the request's start or destination POI.
     */
    public static final String STARTFEE = "start_fee";
    public static final String UNITFEE = "unit_fee";
    public static final String HAS_SUBWAY = "hassub";
    public static final String ENTER_ACTION = "enter_action";
    public static final String FORM_ID = "form_id";
    public static final String PREV_INTER_DIST = "prev_inter_dist";
    public static final String NEXT_SAPA_DIST = "next_sapa_dist";
    public static final String LIMHEIGHT = "limheight";
    public static final String LIMSPEED = "limspeed";
    public static final String MINLANES = "minlanes";
    public static final String MAXLANES = "maxlanes";
    public static final String GRID_ID = "grade_id";

    public static final String ACTION_LENGTH = "action_length";
    public static final String TOTAL = "total";
    public static final String STATION_NUM = "station_num";
    public static final String COOR_NUM = "coor_num";
    public static final String COOR_START = "coor_start";
    public static final String ROUTE_ID = "routeid";
    public static final String TYPE = "type";
    public static final String EXIT_DISTANCE = "exitdist";
    public static final String WALK_TIPS = "walk_tips";
    public static final String KP = "kp";
    public static final String COORS = "coors";
    public static final String DIST = "dist";
    public static final String MT_KEY_ROADS = "key_roads";
    public static final String BOUNDS = "bounds";
    public static final String ACTION = "action";
    public static final String TRANS = "trans";
    public static final String FORM = "form";
    public static final String TIME = "time";
    public static final String NAME = "name";
    public static final String UID = "uid";
    public static final String ADDR = "addr";
    public static final String DIRECTION = "direction";
    public static final String COOR = "coor";
    public static final String MULTIPLE = "mt";
    public static final String SP = "sp";
    public static final String LIGHT = "light";
    public static final String NAVTRAFFIC = "navtraffic";
    public static final String POITYPE = "poitype";
    public static final String ACCESSORIAL = "accessorialInfo";
    public static final String COUNT = "count";
    public static final String POINTY = "pointy";
    public static final String POINTX = "pointx";
    public static final String ADSORBY = "adsorby";
    public static final String ADSORBX = "adsorbx";
    public static final String EXIT = "exit";
    public static final String ABOVE = "above";
    public static final String UNDER = "under";

    public static final String COORNUM = "coorNum";

    public static final String SPEED = "speed";
    public static final String WALK = "walk";

    public static final String LEVEL = "level";
    public static final String CONDITION = "cond";
    public static final String FEES = "fees";
    public static final String FEE = "fee";

    public static final String INTER = "inter";
    public static final String INTERVALS = "intervals";
    public static final String TRAFFIC = "traffic";
    public static final String BR = "br";
    public static final String GETOFF = "getoff";
    public static final String NONSTOP = "nonstop";
    public static final String TRANSFER_INTERNAL = "internal";
    public static final String GETON = "geton";
    public static final String DETAIL = "detail";
    public static final String SEGMENT = "segment";

    public static final String ROUTE = "route";
    public static final String INFO = "info";
    public static final String ERROR = "error";
    public static final String START = "start";
    public static final String DEST = "dest";
    public static final String NIGHTTIME = "night_time";
    public static final String QUERY = "query";
    public static final String MSG = "msg";

    /**
     * Values compared against rsp.info.type. RETURN_TYPE_DRIVE_RESULT_DIFF selects the route-list
     * branch and RETURN_TYPE_NAV_BOUND selects the start-road-bounds branch; any other value makes
     * parseCarRoutesJce throw.
     */
    public static final int RETURN_TYPE_BUS_LIST = 14;
    public static final int RETURN_TYPE_BUS_RESULT = 15;
    public static final int RETURN_TYPE_DRIVE_RESULT_DIFF = 44;
    public static final int RETURN_TYPE_DRIVE_LIST = 21;
    public static final int RETURN_TYPE_WALK_RESULT = 75;
    // 头尾点
    public static final int RETURN_TYPE_NAV_BOUND = 94;
    public static final int SEGMENT_TYPE_BUS = 1;

    public static final String ROADNAME = "roadName";
    public static final String DIRECTION_TEXT = "directText";
    public static final String LEN = "len";
    public static final String SEGMENTLIST = "segmentList";
    public static final String ROADLENGTH = "roadLength";
    public static final String GRADE = "grade";
    public static final String TIPS = "tips";
    public static final String PARKS = "parks";
    public static final String INTERSECTION = "intersection";

    public static final String PASS = "pass";
    public static final String DRIVE_TIME = "driveTime";
    public static final String DISTANCE = "distance";
    public static final String PLACE_DISTANCE = "dis";
    public static final String MT_REASON = "reason";

    public static final String BEGIN = "begin";
    public static final String END = "end";

    public static final String TO = "to";

    public static final String TAXI = "taxi";

    public static final String TRAFFIC_TO = "t";
    public static final String TRAFFIC_FROM = "f";
    public static final String TRAFFIC_COLOR = "c";
    public static final String TRAFFIC_SPEED = "s";

    /**
     * Eight compass names ordered counterclockwise from east in 45-degree steps (east, northeast,
     * north, and so on), so neighbouring entries are adjacent directions.
     */
    public static final String[] WALK_DIRECTION = {
            "东", "东北", "北", "西北",
            "西", "西南", "南", "东南"
    };
    public static final String TYPE_WEIGHT = "typeWeight";
    public static final String WEIGHT = "weight";

    public static final String SOUND_ID = "soundID";

    public static final String COORSTART = "coorStart";
    public static final String TEXTINFO = "textInfo";
    public static final String DISTANCE_FOR_SHORT = "dis";

    public static final String CNAME = "cname";
    public static final String CITIES = "cities";
    public static final String CNUM = "cnum";
    public static final String RNUM = "rnum";

    /**
     * Entry point that picks a parser by apiCode and normalises its output to a RequestResult. A
     * null result is rejected up front so that the parsers below never see a missing response.
     */
    public static RequestResult toSearchResult(int apiCode, ServiceRequest request, JceStruct result)
            throws Exception {

        if (result == null) {
            throw new MapDataException("param error");
        }

        Object tmpResult = null;

        // Codes 4 and 18 produce the multi-route result and code 9 the single navigation route.
        // For these codes the request and result must really be a CarRouteRequest and a
        // CarRouteRsp, or the casts throw ClassCastException. Any other code leaves tmpResult
        // null, and null is then returned.
        switch (apiCode) {

            case 4:
            case 18:
                tmpResult = CarRouteResponseParser
                        .parseCarRoutesJce((CarRouteRequest) request, (CarRouteRsp) result);
                break;

            case 9:// 驾车导航路线
                tmpResult = CarRouteResponseParser
                        .parseCarNavRouteJce((CarRouteRequest) request, (CarRouteRsp) result);
                break;
        }

        // A RequestResult, or null, is returned as is. A ServiceResult is wrapped with status 0.
        // Any other object type yields null.
        if (tmpResult instanceof RequestResult || tmpResult == null) {
            return (RequestResult) tmpResult;
        } else if (tmpResult instanceof ServiceResult) {
            return new RequestResult(0, (ServiceResult) tmpResult);
        } else {
            return null;
        }
    }

    /**
     * Builds the full route list for a request and fills terminals from the request where the
     * response lacks them. Any MapDataException or parse exception propagates to the caller, so a
     * single broken CarRoute fails the whole response.
     */
    public static RouteSearchResult parseCarRoutesJce(CarRouteRequest request, CarRouteRsp rsp)
            throws Exception {
        if (rsp == null) {
            throw new MapDataException("param error");
        }
        // The transport error, a missing info block and the server error code are all checked
        // before info.type is read, which keeps info non-null for the rest of the method.
        if ((rsp.iErrNo != 0) || (rsp.info == null) || (rsp.info.error != 0)) {
            throw new MapDataException("wrong data");
        }

        RouteSearchResult tmpResult = new RouteSearchResult();
        // The route-list branch marks the result as type 2 and requires at least one CarRoute; the
        // bounds branch marks it as type 7.
        if (rsp.info.type == CarRouteResponseParser.RETURN_TYPE_DRIVE_RESULT_DIFF) {
            tmpResult.type = 2;

            if ((rsp.vCarRoute == null) || (rsp.vCarRoute.size() <= 0)) {
                throw new MapDataException("empty data");
            }

            // Terminals and pass places are parsed once and shared by every route: each Route gets
            // the same Poi objects and the same RoutePassPlace objects.
            Poi from = buildTerminalPoi(rsp.info.start, CarRouteResponseParser.START,
                    request);
            Poi to = buildTerminalPoi(rsp.info.dest, CarRouteResponseParser.DEST, request);
            List<RoutePassPlace> routePassPlaces = parsePassPlaces(rsp.info.pass);

            int size = rsp.vCarRoute.size();

            tmpResult.routes = new ArrayList<Route>(size);
            for (int i = 0; i < size; i++) {
                Route route = new Route();
                route.type = 1;
                route.from = from;
                route.to = to;

                // The pass list is replaced only when there is at least one pass place, so when
                // there are none each route keeps whatever list Route starts with.
                if (routePassPlaces != null && routePassPlaces.size() > 0) {
                    route.passes.clear();
                    route.passes.addAll(routePassPlaces);
                }
                // The request's feature is attached here; the request-less overload below leaves
                // it unset.
                route.feature = request.feature;
                // Throws if this CarRoute is null or has no segments, and that aborts the whole
                // loop. route.from must already be set, because fillRouteSegments reads
                // route.from.name.
                parseCarRouteJce(rsp.vCarRoute.get(i), route);

                if (route != null) {
                    tmpResult.routes.add(route);
                }
            }

            // Taxi information comes from the response-level info block rather than from a route,
            // and is null when no taxi distance is reported.
            tmpResult.taxiInfo = parseTaxiJce(rsp.info, 2);
        } else if (rsp.info.type == CarRouteResponseParser.RETURN_TYPE_NAV_BOUND) {
            tmpResult.type = 7;
            // 头尾点
            if (rsp.start_roads != null) {
                // When start_roads is missing, roadBounds is left untouched instead of being set
                // to null.
                tmpResult.roadBounds = parseBoundInfoJce(rsp.start_roads);
            }
        } else {
            // Unrecognised types are rejected, so callers never receive a result whose type has
            // not been assigned.
            throw new MapDataException("error supported type is " + rsp.info.type);
        }
        return tmpResult;
    }

    /**
     * Same flow as the request-based overload, but terminals come only from the response. They are
     * null when the response lacks them, and feature is not set.
     */
    public static RouteSearchResult parseCarRoutesJce(CarRouteRsp rsp) throws Exception {
        if (rsp == null) {
            throw new MapDataException("param error");
        }
        if ((rsp.iErrNo != 0) || (rsp.info == null) || (rsp.info.error != 0)) {
            throw new MapDataException("wrong data");
        }

        RouteSearchResult tmpResult = new RouteSearchResult();
        if (rsp.info.type == CarRouteResponseParser.RETURN_TYPE_DRIVE_RESULT_DIFF) {
            tmpResult.type = 2;
            if ((rsp.vCarRoute == null) || (rsp.vCarRoute.size() <= 0)) {
                throw new MapDataException("empty data");
            }

            // toTerminalPoi swallows parse failures, so from and to may be null here. Later,
            // fillRouteSegments dereferences route.from.name and route.to.name.
            Poi from = toTerminalPoi(rsp.info.start);
            Poi to = toTerminalPoi(rsp.info.dest);
            List<RoutePassPlace> routePassPlaces = parsePassPlaces(rsp.info.pass);

            int size = rsp.vCarRoute.size();
            tmpResult.routes = new ArrayList<Route>(size);
            for (int i = 0; i < size; i++) {
                Route route = new Route();
                route.type = 1;
                route.from = from;
                route.to = to;

                if (routePassPlaces != null && routePassPlaces.size() > 0) {
                    route.passes.clear();
                    route.passes.addAll(routePassPlaces);
                }
                parseCarRouteJce(rsp.vCarRoute.get(i), route);

                if (route != null) {
                    tmpResult.routes.add(route);
                }
            }

            tmpResult.taxiInfo = parseTaxiJce(rsp.info, 2);
        } else if (rsp.info.type == CarRouteResponseParser.RETURN_TYPE_NAV_BOUND) {
            tmpResult.type = 7;
            // 头尾点
            if (rsp.start_roads != null) {
                tmpResult.roadBounds = parseBoundInfoJce(rsp.start_roads);
            }
        } else {
            throw new MapDataException("error supported type is " + rsp.info.type);
        }
        return tmpResult;
    }

    // 解析失败时保留请求中的起终点；名称为空时用请求中的名称和地址补全
    private static Poi buildTerminalPoi(SimplePOIResultInfo qp, String from,
            RouteQueryParams request) {
        // The request's terminal is cloned first so that it survives when parseTerminalJce throws.
        // On success the clone is discarded and the parsed POI is returned instead. If the parsed
        // POI has an empty name, both name and address are copied from the request POI, so a
        // nameless server result still shows the user's own label. When from is neither START nor
        // DEST and parsing fails, null is returned.
        Poi tmpPoi = null;
        if (CarRouteResponseParser.START.equals(from)) {
            tmpPoi = request.startPoi.briefClone();
        } else if (CarRouteResponseParser.DEST.equals(from)) {
            tmpPoi = request.destPoi.briefClone();
        }
        // Any exception, including a missing point, is swallowed, and the pre-filled clone or null
        // is returned.
        try {
            tmpPoi = parseTerminalJce(qp);
            if (StringUtils.isEmpty(tmpPoi.name)) {
                if (CarRouteResponseParser.START.equals(from)) {
                    tmpPoi.name = request.startPoi.name;
                    tmpPoi.addr = request.startPoi.addr;
                } else if (CarRouteResponseParser.DEST.equals(from)) {
                    tmpPoi.name = request.destPoi.name;
                    tmpPoi.addr = request.destPoi.addr;
                }
            }
        } catch (Exception e) {
        }
        return tmpPoi;
    }

    /**
     * Request-less variant: there is nothing to fall back on, so a missing or pointless terminal
     * gives null.
     */
    private static Poi toTerminalPoi(SimplePOIResultInfo qp) {
        Poi tmpPoi = null;
        try {
            tmpPoi = parseTerminalJce(qp);
        } catch (Exception e) {
        }
        return tmpPoi;
    }

    /**
     * Requires both the struct and its point; either one missing throws, and the callers above
     * catch that and fall back.
     */
    protected static Poi parseTerminalJce(SimplePOIResultInfo qp) throws Exception {
        if (qp == null) {
            throw new Exception("the start or dest is empty");
        }

        if (qp.point == null) {
            throw new Exception("the point of start or dest is null");
        }

        // The query text becomes the POI name and the uid is copied; the address is left unset,
        // which is why buildTerminalPoi fills it from the request.
        Poi tmpPoi = new Poi();
        tmpPoi.name = qp.query;
        tmpPoi.point = new GeoPoint(qp.point.latitude, qp.point.longitude);
        tmpPoi.uid = qp.uid;

        return tmpPoi;
    }

    // 解析途经点
    private static List<RoutePassPlace> parsePassPlaces(List<PassPtInfo> pass) {
        // Returns null for a null or empty input. If every entry is skipped, it can also return an
        // empty non-null list, which callers treat like null through their size check.
        if (pass == null || pass.size() == 0) {
            return null;
        }
        List<RoutePassPlace> places = new ArrayList<RoutePassPlace>();
        for (int i = 0; i < pass.size(); i++) {
            PassPtInfo info = pass.get(i);
            // Entries without a raw point are dropped, because both point and originalPoint are
            // derived from it.
            if (info == null || info.point == null) {
                continue;
            }
            RoutePassPlace place = new RoutePassPlace();
            place.name = info.name;
            // point is the adsorbed position when present, else the raw one, and originalPoint the
            // raw one. pointIndex is the coordinate index from coorstart.
            place.point = new GeoPoint(info.point.latitude, info.point.longitude);
            place.pointIndex = info.coorstart;
            if (info.adsorbPt != null) {
                place.point = new GeoPoint(info.adsorbPt.latitude, info.adsorbPt.longitude);
                place.originalPoint = new GeoPoint(info.point.latitude, info.point.longitude);
            }
            places.add(place);
        }
        return places;
    }

    /**
     * Copies route-level metadata onto an already created Route and then builds its geometry and
     * segments. The two checks guarantee at least one segment, which in turn guarantees that
     * fillRouteSegments adds the start and end segments.
     */
    public static void parseCarRouteJce(CarRoute carRoute, Route route) throws Exception {
        if(carRoute == null){
            throw new Exception("route is empty");
        } else if(carRoute.vSegs == null || carRoute.vSegs.size() <= 0){
            throw new Exception("route is empty");
        }
        // isLocal is set to false for every parsed route, marking it as coming from this response.
        route.description = "";
        route.distance = carRoute.distance;
        route.time = carRoute.time;
        route.trafficOverview = carRoute.traffic_overview;
        route.isLocal = false;

        route.hasFeeSegment = carRoute.fee;
        route.setRouteId(carRoute.routeid);
        route.recommendMsg = carRoute.recommend;
        route.pathType = Route.PathType.DEFAULT;
        // Path type letters are matched case-insensitively, so "a" and "A" both give QUICK. A null
        // or unknown letter keeps DEFAULT.
        if(carRoute.path_type != null){
            if(carRoute.path_type.equalsIgnoreCase("A")){
                route.pathType = Route.PathType.QUICK;
            } else if(carRoute.path_type.equalsIgnoreCase("B")){
                route.pathType = Route.PathType.COMMON;
            } else if(carRoute.path_type.equalsIgnoreCase("C")){
                route.pathType = Route.PathType.FREE;
            } else if(carRoute.path_type.equalsIgnoreCase("L")){
                route.pathType = Route.PathType.CLASSICAL;
            } else if(carRoute.path_type.equalsIgnoreCase("P")){
                route.pathType = Route.PathType.PERSONAL;
            }
        }

        NavUtils.logInfo("route.recommendMsg=" + route.recommendMsg);
        NavUtils.logInfo("route.pathType=" + route.pathType);

        // 路线关键路段
        if (carRoute.vKeyroads != null) {
            // The key road names are copied into a fixed array in server order.
            int keyRoads_cnt = carRoute.vKeyroads.size();
            route.keyRoads = new String[keyRoads_cnt];
            for (int i = 0; i < keyRoads_cnt; i++) {
                route.keyRoads[i] = carRoute.vKeyroads.get(i);
            }
        }
        // 驾车终点风险信息
        if (carRoute.tHighRisk != null) {
            route.destRisk = carRoute.tHighRisk.dest_in_risk;
        }
        // 扩展字符串
        if (carRoute.args != null) {
            route.args = carRoute.args;
        }

        // Segments are built after the scalar fields and before the layers. Segment layers only
        // refer to segment indices and do not depend on the geometry.
        fillRouteSegments(carRoute, route);

        // Each layer's fields are copied one to one into SegmentLayer in the response order. A
        // null entry in vSeglayers would throw here.
        if (carRoute.vSeglayers != null) {
            int count = carRoute.vSeglayers.size();
            route.segmentLayers = new ArrayList<SegmentLayer>(count);
            for (int i = 0; i < count; i++) {
                CarSegmentLayer layer = carRoute.vSeglayers.get(i);
                SegmentLayer routeLayer = new SegmentLayer();
                routeLayer.layerName = layer.name;
                routeLayer.layerType = layer.roadLength;
                routeLayer.begin = layer.segmentStart;
                routeLayer.end = layer.segmentEnd;
                routeLayer.layerColor = layer.exitName;
                route.segmentLayers.add(routeLayer);
            }
        }
    }

    /**
     * Decodes the geometry into route.points and then builds route.segments as a chain: a
     * synthetic start segment, one RouteDetail per CarRouteSegment, and a synthetic end segment.
     * Each segment's end offset is taken from the next segment's start offset, so segments tile
     * the point index range without gaps. Traffic ranges are flattened at the end.
     */
    private static void fillRouteSegments(CarRoute carRoute, Route route) {

        // vSegs was already checked by parseCarRouteJce, but a zero count here simply skips both
        // synthetic segments.
        int segmentNum = carRoute.vSegs == null ? 0 : carRoute.vSegs.size();

        // 解析坐标
        parseNavPoints(carRoute.coors, route);

        // Holds the most recently added segment, whose end offset is still waiting for the next
        // segment's start offset.
        RouteDetail registedActionSegment = null;

        if (segmentNum > 0) {
            // The start segment always begins at point index 0. It uses the origin name as its
            // text, and startInfo supplies its label and category when present.
            RouteDetail segment = new RouteDetail();
            segment.setText(route.from.name);
            segment.routeTitle = "起点";
            segment.remark = "起点";
            segment.setStartOffset(0);
            if (carRoute.startInfo != null) {
                segment.label = carRoute.startInfo.dir;
                segment.category = carRoute.startInfo.distance;
            }
            route.segments.add(segment);
            // 起点段作为第一个段的前驱，其结束索引由下一段补全
            registedActionSegment = segment;
        }

        for (int i = 0; i < segmentNum; i++) {
            CarRouteSegment carSegment = carRoute.vSegs.get(i);
            RouteDetail segment = new RouteDetail();
            RoadInfo seginfo = buildSegmentInfo(carSegment);
            segment.setExtraInfo(seginfo);
            segment.setText(carSegment.textInfo);
            segment.category = carSegment.roadLength;
            // coorStart is an index into route.points, which parseNavPoints filled just above.
            segment.setStartOffset(carSegment.coorStart);
            segment.routeTitle = carSegment.action;

            // Closes the previous segment and records its action as this segment's remark. Example
            // with 100 points and coorStarts 0, 12, 40: start [0,0], first [0,12], second [12,40],
            // third [40,99], end [99,99].
            if (registedActionSegment != null) {
                segment.remark = registedActionSegment.routeTitle;
                registedActionSegment.setEndOffset(segment.getStartOffset());
            }
            // A fee of 0 leaves the segment's fee type at its default.
            if (carSegment.fee != 0) {
                segment.setFeeType(carSegment.fee);
            }

            // 必经点
            int size = 0;

            // Key points become stops. A KP without a point keeps its name but has no location.
            if (carSegment.vKps != null) {
                {
                    size = carSegment.vKps.size();
                    segment.stops = new ArrayList<RouteStop>(size);
                    for (int kpIter = 0; kpIter < size; kpIter++) {
                        KP kp = carSegment.vKps.get(kpIter);
                        RouteStop stop = new RouteStop();
                        stop.name = kp.name;
                        if (kp.point != null) {
                            stop.point = new GeoPoint(kp.point.latitude, kp.point.longitude);
                        }
                        segment.stops.add(stop);
                    }
                }
            }
            // 停车场
            if (carSegment.vParks != null) {
                // Parks are stored in the transfers list, with their address copied.
                size = carSegment.vParks.size();
                segment.transfers = new ArrayList<RouteStop>(size);
                for (int j = 0; j < size; j++) {
                    Park park = carSegment.vParks.get(j);
                    RouteStop stop = new RouteStop();
                    stop.name = park.name;
                    stop.addr = park.addr;
                    if (park.point != null) {
                        stop.point = new GeoPoint(park.point.latitude, park.point.longitude);
                    }
                    segment.transfers.add(stop);
                }
            }

            // 红绿灯
            if (carSegment.vLights != null) {
                // Lights and intersections both become RouteSegmentInfo. lightFlag 1 with a fixed
                // direction of 3 marks a light, while intersections below use lightFlag 0 and
                // their own direction.
                size = carSegment.vLights.size();
                segment.tollPoints = new ArrayList<RouteSegmentInfo>(size);
                for (int j = 0; j < size; j++) {
                    Light light = carSegment.vLights.get(j);
                    RouteSegmentInfo info = new RouteSegmentInfo();
                    info.startIndex = light.coorStart;
                    if (light.point != null) {
                        info.location = new GeoPoint(light.point.latitude, light.point.longitude);
                    }
                    info.direction = 3;
                    info.lightFlag = 1;
                    segment.tollPoints.add(info);
                }
            }

            // SP entries keep their type and alias, so stops of different kinds can be told apart
            // later.
            if (carSegment.vSps != null) {
                size = carSegment.vSps.size();
                segment.extraStops = new ArrayList<RouteStop>(size);
                for (int j = 0; j < size; j++) {
                    SP sp = carSegment.vSps.get(j);
                    RouteStop stop = new RouteStop();
                    stop.name = sp.name;
                    stop.poiType = sp.type;
                    if (sp.point != null) {
                        stop.point = new GeoPoint(sp.point.latitude, sp.point.longitude);
                    }
                    stop.label = sp.alias;
                    segment.extraStops.add(stop);
                }
            }

            // 交叉点
            if (carSegment.vInters != null) {
                // Intersections keep the server direction and are stored in tollSegments, separate
                // from the lights in tollPoints.
                size = carSegment.vInters.size();
                segment.tollSegments = new ArrayList<RouteSegmentInfo>(size);
                for (int j = 0; j < size; j++) {
                    Inter inter = carSegment.vInters.get(j);
                    RouteSegmentInfo inf = new RouteSegmentInfo();
                    inf.startIndex = inter.coorStart;
                    inf.direction = inter.direction;
                    if (inter.point != null) {
                        inf.location = new GeoPoint(inter.point.latitude, inter.point.longitude);
                    }
                    inf.lightFlag = 0;
                    segment.tollSegments.add(inf);
                }
            }

            // 车道信息
            if (carSegment.vLaneinfo != null) {
                // Each lane entry keeps its start index, flag and lane value, which is stored as
                // the arrow type.
                size = carSegment.vLaneinfo.size();
                segment.tollRules = new ArrayList<RouteArrow>(size);
                for (int j = 0; j < size; j++) {
                    LaneInfo arrow = carSegment.vLaneinfo.get(j);
                    RouteArrow routeArrow = new RouteArrow();
                    routeArrow.startIndex = arrow.coorStart;
                    if (arrow.point != null) {
                        routeArrow.location = new GeoPoint(arrow.point.latitude, arrow.point.longitude);
                    }
                    routeArrow.flag = arrow.flag;
                    routeArrow.arrowType = arrow.lane;
                    segment.tollRules.add(routeArrow);
                }
            }

            // 道路名
            segment.summary = carSegment.roadName;

            // 方向
            segment.label = carSegment.direction;

            segment.code = carSegment.accessorialInfo;

            segment.tollStatus = carSegment.end_light;

            segment.tollCount = carSegment.voice_flag;

            // Returns null when the segment has no speed info, so tollGroups may be null.
            segment.tollGroups = CarRouteResponseParser.parseSpeedInfos(carSegment.vSpeedInfo);

            segment.note = carSegment.alias;

            // This segment becomes the one whose end offset the next segment, or the end segment,
            // will fill in.
            route.segments.add(segment);
            registedActionSegment = segment;

        }

        // The end segment sits on the last decoded point and also closes the final real segment.
        // If no points were decoded, these offsets become -1.
        if (segmentNum > 0) {
            RouteDetail segment = new RouteDetail();
            segment.setText(route.to.name);
            segment.routeTitle = "终点";
            segment.remark = "终点";
            // For example, with 100 points the end segment starts and ends at 99, and the last
            // real segment ends at 99 too.
            segment.setStartOffset(route.points.size() - 1);

            if (registedActionSegment != null) {
                registedActionSegment.setEndOffset(segment.getStartOffset());
            }
            segment.setEndOffset(route.points.size() - 1);
            if (carRoute.endInfo != null) {
                segment.label = carRoute.endInfo.dir;
                segment.category = carRoute.endInfo.distance;
            }

            route.segments.add(segment);
        }
        // The distance text is formatted from the distance that parseCarRouteJce copied earlier.
        route.distanceInfo = DistanceFormatter.formatWithThreshold(route.distance);

        // 路况：每段依次存入颜色、起点索引、终点索引
        try {

            // Each Traffic adds three ints in the fixed order color, from, to, so entry k sits at
            // indices 3k to 3k+2. For example, two ranges give six values.
            if (carRoute.vTrafs != null) {
                int iTrafsCnt = carRoute.vTrafs.size();
                for (int j = 0; j < iTrafsCnt; j++) {
                    Traffic vTraf_j = carRoute.vTrafs.get(j);
                    route.trafficIndexList.add(vTraf_j.color);
                    route.trafficIndexList.add(vTraf_j.from);
                    route.trafficIndexList.add(vTraf_j.to);
                }
            }

        } catch (Exception e) {
            // On any failure the whole list is cleared, so readers never see a partial triple that
            // would shift the layout.
            route.trafficIndexList.clear();
        }
    }

    /**
     * 用于解析坐标
     */
    protected static void parseNavPoints(String sPoints, Route route) {
        // Decodes a comma-separated, delta-compressed coordinate string into route.points and
        // grows route.br to cover them. An empty string leaves the route untouched.
        if (StringUtils.isEmpty(sPoints)) {
            return;
        }

        // Values alternate x then y. With an odd count the last value is ignored, because the
        // arrays hold length/2 pairs; with fewer than two values nothing is added.
        String[] separator = sPoints.split(",");
        if (separator.length >= 2) {

            double[] X = new double[separator.length / 2];
            double[] Y = new double[separator.length / 2];

            // 拷贝给x和Y的数据
            for (int i = 0, j = X.length; i < j; i++) {
                X[i] = Double.valueOf(separator[i * 2]);
                Y[i] = Double.valueOf(separator[i * 2 + 1]);
            }

            // 进行差分解压
            route.points.add(PointConverter.toGeoPoint((int) X[0],
                    (int) Y[0]));
            // The first pair is absolute; each later pair is a delta in hundredths that is added
            // to the running double total, so fractions carry over until the int cast. Example
            // "1000,2000,50,-100": point 1 is (1000,2000), then X=1000.5, cast to 1000, and
            // Y=1999.
            for (int i = 1, j = X.length; i < j; i++) {
                X[i] = X[i - 1] + X[i] / 100.;
                Y[i] = Y[i - 1] + Y[i] / 100.;
                route.points.add(PointConverter.toGeoPoint((int) X[i], (int) Y[i]));
            }

            // 设置boundingBox
            for (GeoPoint p : route.points) {
                // Each point is compared with route.br and can only widen it, so the box covers
                // every point in route.points, including any that were already there.
                int p_x, p_y;
                p_x = p.getLongitudeE6();
                p_y = p.getLatitudeE6();
                if (p_x < route.br.left) {
                    route.br.left = p_x;
                }
                if (p_x > route.br.right) {
                    route.br.right = p_x;
                }
                if (p_y < route.br.bottom) {
                    route.br.bottom = p_y;
                }
                if (p_y > route.br.top) {
                    route.br.top = p_y;
                }
            }
        }
    }

    /**
     * Collects per-segment road attributes, tip events and branch points into a RoadInfo. The
     * intersection type is the first valid code in vIntersections, which is iterated directly, so
     * it must not be null.
     */
    private static RoadInfo buildSegmentInfo(CarRouteSegment segment) {
        RoadInfo info = new RoadInfo();

        // 转向图标
        info.intersectionType = firstValidTrafficType(segment.vIntersections);

        // 限高数值
        info.limitHeight = segment.limheight;
        // 限速数值
        info.limitSpeed = segment.limspeed;

        // 最大车道数
        info.maxLanes = segment.maxlanes;
        // 最小车道数
        info.minLanes = segment.minlanes;

        info.gradeId = segment.grade_id;
        info.actionLength = segment.action_length;

        info.roadWidth = segment.roadwidth;

        info.enterAction = segment.enter_action;

        info.formId = segment.form_id;

        // 上个路口距离
        info.prevInterDist = segment.prev_inter_dist;

        info.accessorialInfo = segment.accessorialInfo;

        info.ssType = segment.ss_type;

        // Tips
        if (segment.vTips != null) {
            Tip tip;
            // Every tip must have a non-null point, because mapPoint is built from it. Each tip's
            // sequence is copied from this segment's gradeId.
            int count = segment.vTips.size();
            for (int i = 0; i < count; i++) {
                tip = segment.vTips.get(i);
                int type = tip.tips_type;
                // typeSevenValue is reset to 0 for every tip, so only type 0x07 tips carry a
                // length.
                BusPacket t = new BusPacket();

                t.type = type;
                t.sequence = info.gradeId;
                t.segmentIndex = tip.coor_start;
                t.roadName = tip.name;
                t.typeSevenValue = 0;
                // 图属性
                t.mapPoint = new GeoPoint(tip.point.latitude, tip.point.longitude);
                switch (type) {
                    case 0x02: // SAPA
                        t.typeTwoValue = tip.next_sapa_dist;
                        break;
                    case 0x04: // 限速限行
                        t.subType = tip.type;
                        t.typeFourValue = tip.speed;
                        // Each non-empty view URL is appended to info.viewUrls, and pointFlags
                        // stores its index in that list; -1 means no URL. For example, two type
                        // 0x04 tips with URLs get 0 and 1.
                        if (!StringUtils.isEmpty(tip.view_url)) {
                            info.viewUrls.add(tip.view_url);
                            t.pointFlags = info.viewUrls.size() - 1;
                        } else {
                            t.pointFlags = -1;
                        }
                        // A non-numeric uid is logged and leaves t.uid at its default, while the
                        // tip itself is still kept.
                        try {
                            t.uid = Integer.parseInt(tip.uid);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 0x07:
                        t.typeSevenValue = tip.len;
                        break;
                    case 0x0a:
                        t.subType = tip.type;
                        break;
                    case 0x05:
                    case 0x06:
                    case 0x08:
                    case 0x09:
                        break;
                    default:
                        // Unlisted types are turned into 0, and the check below drops them.
                        t.type = 0;
                        break;
                }
                // These two fields are copied for every tip whatever its type, after the switch.
                t.speedLimit = tip.fb_sign;
                t.heading = tip.high_risk;
                // 最后判断
                if (t.type != 0) {
                    // Only tips whose type survived the switch are added.
                    info.tips.add(t);
                }
            }
        }

        // BrPoints
        if (segment.vBrs != null) {
            // Each BR needs a non-null point. pattern and arrow are copied as given.
            int count = segment.vBrs.size();
            for (int i = 0; i < count; i++) {
                BR br = segment.vBrs.get(i);
                RoadInfo.BrPoint pt = new RoadInfo.BrPoint();
                pt.pattern = br.pattern;
                pt.arrow = br.arrow;
                pt.point = new GeoPoint(br.point.latitude, br.point.longitude);
                info.brPoints.add(pt);
            }
        }

        return info;
    }

    // 返回第一个有效的路口类型，没有则为 0
    private static int firstValidTrafficType(ArrayList<Integer> vIntersections) {
        // Scans in list order and returns the first code that isValidTrafficType accepts. Example:
        // [9, 0, 12, 3] gives 12, because 9 and 0 fall outside every range. Returns 0 when none
        // match.
        for (Integer type : vIntersections) {
            if (isValidTrafficType(type)) {
                return type;
            }
        }
        return 0;
    }

    /**
     * Accepts only codes inside the listed inclusive ranges. For example, 8 and 10 pass but 9 does
     * not.
     */
    private static boolean isValidTrafficType(int type) {
        return
                (type >= 1 && type <= 8) ||
                        (type >= 10 && type <= 15) ||
                        (type >= 20 && type <= 25) ||
                        (type >= 30 && type <= 31) ||
                        (type >= 40 && type <= 41) ||
                        (type >= 51 && type <= 63) ||
                        (type >= 81 && type <= 82);

    }

    /**
     * Converts speed info entries into SpeedLimitEvent objects in the same order, skipping null
     * entries. A null or empty input gives null, not an empty list. Each non-null entry must have
     * a point.
     */
    private static ArrayList<SpeedLimitEvent> parseSpeedInfos(ArrayList<SpeedInfo> vSpeedInfo) {
        if (vSpeedInfo == null || vSpeedInfo.isEmpty()) {
            return null;
        }
        ArrayList<SpeedLimitEvent> speedInfos = new ArrayList<SpeedLimitEvent>(vSpeedInfo.size());
        for (SpeedInfo speedinfo : vSpeedInfo) {
            if (speedinfo != null) {
                SpeedLimitEvent s = new SpeedLimitEvent();
                s.startIndex = speedinfo.iCoorStart;
                s.location = new GeoPoint(speedinfo.point.latitude, speedinfo.point.longitude);
                s.speedLimit = speedinfo.iSegSpeed;

                speedInfos.add(s);
            }
        }
        return speedInfos;
    }

    /**
     * Builds a navigation result: either start road bounds, or exactly one route from the first
     * CarRoute. Any further CarRoute entries are ignored.
     */
    public static RouteSearchResult parseCarNavRouteJce(CarRouteRequest request, CarRouteRsp rsp)
            throws Exception {
        if (rsp == null) {
            throw new MapDataException("param error");
        }
        if ((rsp.iErrNo != 0) || (rsp.info == null) || (rsp.info.error != 0)) {
            throw new MapDataException("wrong data");
        }

        RouteSearchResult tmpResult = new RouteSearchResult();

        // parseBoundInfoJce accepts null and returns null, so start_roads is not checked here.
        if (rsp.info.type == RETURN_TYPE_NAV_BOUND) {
            tmpResult.type = 7;
            // 头尾点
            tmpResult.roadBounds = parseBoundInfoJce(rsp.start_roads);
        } else {

            // Terminals and pass places are resolved before the emptiness check below, so failures
            // there still fall back to the request's POIs.
            Poi from = buildTerminalPoi(rsp.info.start, START, request);
            Poi to = buildTerminalPoi(rsp.info.dest, DEST, request);
            List<RoutePassPlace> routePassPlaces = parsePassPlaces(rsp.info.pass);

            tmpResult.type = 6;
            tmpResult.routes = new ArrayList<Route>();

            Route route = new Route();
            route.type = 1;
            route.from = from;
            route.to = to;

            if (routePassPlaces != null && routePassPlaces.size() > 0) {
                route.passes.clear();
                route.passes.addAll(routePassPlaces);
            }

            // The check comes after the route setup, but nothing is returned before it, so an
            // empty response still throws rather than giving a route-less result.
            if (rsp.vCarRoute == null || rsp.vCarRoute.size() == 0) {
                throw new MapDataException("empty data");
            }
            // Throws for a null CarRoute or one without segments, and that fails the whole
            // navigation result.
            parseCarRouteJce(rsp.vCarRoute.get(0), route);

            if (route.isLocal) {
                route.setRouteId("0");
            }

            tmpResult.routes.add(route);
        }

        return tmpResult;
    }

    // 解析起点道路边界
    public static ArrayList<ArrayList<GeoPoint>> parseBoundInfoJce(Start_roads start) {
        // Returns one decoded polyline per non-empty bound, in response order. A null input or a
        // missing bound list gives null; bounds that are null or have empty coordinates are
        // skipped.
        if (start == null || start.vBounds == null) {
            return null;
        }
        ArrayList<ArrayList<GeoPoint>> ret = new ArrayList<ArrayList<GeoPoint>>();
        for (int i = 0; i < start.vBounds.size(); i++) {
            Bound b = start.vBounds.get(i);
            if (b == null || StringUtils.isEmpty(b.coors)) {
                continue;
            }

            ArrayList<GeoPoint> points = parseGeoPointList(b.coors);
            if (points != null) {
                ret.add(points);
            }
        }

        return ret;
    }

    // 用于解析差分压缩的坐标点集合
    private static ArrayList<GeoPoint> parseGeoPointList(String sPoints) {

        // Same delta decoding as parseNavPoints, but the points go into a new list and no bounding
        // box is computed.
        if (StringUtils.isEmpty(sPoints)) {
            return null;
        }

        String[] separator = sPoints.split(",");
        // Fewer than two values gives null, and an odd trailing value is ignored.
        if (separator.length >= 2) {

            double[] X = new double[separator.length / 2];
            double[] Y = new double[separator.length / 2];

            for (int i = 0, j = X.length; i < j; i++) {
                X[i] = Double.valueOf(separator[i * 2]);
                Y[i] = Double.valueOf(separator[i * 2 + 1]);
            }

            ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();

            // 进行差分解压
            points.add(PointConverter.toGeoPoint((int) X[0], (int) Y[0]));
            // Example "500,800,-200,300": points are (500,800), then 500-2=498 and 800+3=803,
            // giving (498,803).
            for (int i = 1, j = X.length; i < j; i++) {
                X[i] = X[i - 1] + X[i] / 100.;
                Y[i] = Y[i - 1] + Y[i] / 100.;
                points.add(PointConverter.toGeoPoint((int) X[i], (int) Y[i]));
            }

            return points;
        }

        return null;
    }

    // 解析出租车信息
    public static TaxiInfo parseTaxiJce(Info info, int type) {
        // 出租车
        TaxiInfo ret = null;
        // A taxi block is reported only when it exists and its distance is non-zero. The distance
        // is stored in type, the fee as a string in company, and the night-time text in notice.
        if (info.taxi != null && info.taxi.dist != 0) {
            try {
                ret = new TaxiInfo();
                ret.type = info.taxi.dist;
                ret.company = String.valueOf(info.taxi.fee);
                ret.notice = info.taxi.night_time;

                // If the fee list cannot be built, for example because taxi.fees is null and
                // size() throws, the whole TaxiInfo is dropped and null is returned.
                ret.priceItems = parseFeeList(info.taxi);
            } catch (Exception e) {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Converts each Fee into a TaxiPriceItem in list order. The numeric fee becomes a string, and
     * the other fields are copied as they are.
     */
    private static ArrayList<TaxiPriceItem> parseFeeList(Taxi taxi) throws JSONException {
        ArrayList<TaxiPriceItem> fees = new ArrayList<TaxiPriceItem>();
        for (int i = 0; i < taxi.fees.size(); i++) {
            Fee taxiFeeNoneCopy = taxi.fees.get(i);
            TaxiPriceItem t = new TaxiPriceItem();
            t.name = taxiFeeNoneCopy.name;
            t.time = taxiFeeNoneCopy.time;
            t.unitFee = taxiFeeNoneCopy.unit_fee;
            t.startFee = taxiFeeNoneCopy.start_fee;
            t.fee = String.valueOf(taxiFeeNoneCopy.fee);
            fees.add(t);
        }
        return fees;
    }
}
