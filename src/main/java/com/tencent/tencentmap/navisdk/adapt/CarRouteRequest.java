/*
 * Holds the inputs for one car route query and turns them into a CarRouteReqSDK structure that
 * becomes the POST body. The constructor copies caller values into fields, while routeType and
 * geoPoints can only be set afterward by direct field access. getPostData builds nothing until
 * setJceRequester has supplied a NaviEnvironment. buildRequest reads every field at the moment it
 * runs, then adds the current order from NavUtils when one exists.
 */
package com.tencent.tencentmap.navisdk.adapt;

import com.didi.map.common.MapException;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.CarRouteReqSDK;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import unnamed.NaviEnvironment;
import unnamed.StringUtils;

public class CarRouteRequest extends RouteQueryParams {

    /**
     * 当前路线id
     */
    public String routeId;
    /**
     * 当前所在路线id
     */
    public String nowRouteId;

    /**
     * 偏航角度
     */
    public float angle;

    /**
     * When true, buildRequest sets mt to 2 and leaves routeid, now_routeid and yawp out of the
     * request.
     */
    public boolean isMt;

    /** The route feature the answer's routes carry (Route.feature). */
    public int feature;

    public boolean isDest = false;

    /**
     * 偏离度
     */
    public int yaw;

    /**
     * Copied into route_type; the constructor never sets it, so it stays 0 unless assigned
     * afterward.
     */
    public short routeType;

    public int cityIndex;

    /**
     * 途径点集合
     */
    public List<PassPoint> viaPoints = new ArrayList<PassPoint>();

    public boolean hasViaFlag = false;

    /**
     * 是否避让高速
     */
    public boolean avoidHighway;
    /**
     * 车的标识
     */
    public String vehicle;

    /** 过路的点集合 */
    public List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();

    /**
     * Stays null until setJceRequester is called; while null, getPostData returns null instead of
     * a body.
     */
    private NaviEnvironment jceRequester = null;

    public CarRouteRequest(Poi startPoi, Poi endPoi, int routeMode, boolean avoidHighway,
            boolean isDest, int cityID, String cityName, float angle, String addRouteId,
            String rid, int yaw, boolean isMt, List<PassPoint> viaPoints, boolean hasViaFlag,
            String jsonVehicle) {
        this.startPoi = startPoi;
        this.destPoi = endPoi;
        this.routeMode = routeMode;
        this.avoidHighway = avoidHighway;
        this.isDest = isDest;
        this.cityIndex = cityID;
        this.cityName = cityName;
        this.angle = angle;
        this.routeId = addRouteId;
        this.nowRouteId = rid;
        this.yaw = yaw;
        this.isMt = isMt;

        // Entries are copied into this request's own list, so later changes to the caller's list
        // do not reach it; a null list leaves it empty.
        if (viaPoints != null && viaPoints.size() >= 0) {
            this.viaPoints.addAll(viaPoints);
        }
        this.hasViaFlag = hasViaFlag;
        this.vehicle = jsonVehicle;
    }

    @Override
    public String getUrl() {
        // The endpoint is a fixed host on port 80 and does not depend on any field.
        return "http://sdksso.map.qq.com" + ":" + 80;
    }

    public void setJceRequester(NaviEnvironment requester) {
        jceRequester = requester;
    }

    @Override
    public byte[] getPostData() throws MapException {
        if (jceRequester == null) {
            return null;
        } else {
            CarRouteReqSDK router = (CarRouteReqSDK) buildRequest();
            // Wraps the built request under the command name CMD_ROUTE_CAR_SDK_V2 and serialises
            // it with UTF-8 string encoding.
            return jceRequester.packRequest(20, "CMD_ROUTE_CAR_SDK_V2", router).toByteArray("UTF-8");
        }
    }

    /**
     * startPoi and destPoi and their points must be non-null, or this throws NullPointerException.
     * Every Point is built longitude first, then latitude, both in E6 integer units.
     */
    public JceStruct buildRequest() throws MapException {
        CarRouteReqSDK req = new CarRouteReqSDK();
        req.city = cityName;
        req.start = new SimplePOIRequestInfo();
        req.start.point = new Point(startPoi.point.getLongitudeE6(), startPoi.point.getLatitudeE6());
        req.start.uid = startPoi.uid;

        req.dest = new SimplePOIRequestInfo();
        req.dest.point = new Point(destPoi.point.getLongitudeE6(), destPoi.point.getLatitudeE6());
        req.dest.uid = destPoi.uid;
        req.cond = 0;
        req.traffic = 0;
        req.notoll = 0;
        if (routeMode == 3) {
        }

        if (avoidHighway) {
            req.nohighway = 1;
        }
        req.reason = "";

        // -1 means no angle is sent; any other value is sent as text, e.g. 37.5 becomes "37.5".
        if (angle != -1) {
            req.angle = String.valueOf(angle);
        }

        if (viaPoints.size() > 0) {
            req.pass = new ArrayList<SimplePOIRequestInfo>();
            // passtag has one slot per via point at the same index. A null entry, or one without a
            // poi, adds nothing to pass and leaves its slot at 0.
            req.passtag = new byte[viaPoints.size()];
            for (int i = 0; i < viaPoints.size(); i++) {
                PassPoint passPoint = viaPoints.get(i);
                if (passPoint != null && passPoint.poi != null) {
                    SimplePOIRequestInfo simplePOIRequestInfo = new SimplePOIRequestInfo();
                    simplePOIRequestInfo.point = new Point(passPoint.poi.point.getLongitudeE6(),
                            passPoint.poi.point.getLatitudeE6());
                    req.pass.add(simplePOIRequestInfo);
                    req.passtag[i] = passPoint.passType;
                    // For pass type 1, bound holds only this point's start and end. Each later
                    // type-1 point replaces bound and scale, so the last one wins; scale is copied
                    // even when start or end is missing.
                    if (passPoint.passType == 1) {
                        if (passPoint.startPoint != null && passPoint.endPoint != null) {
                            req.bound = new ArrayList<Point>();
                            Point start = new Point(passPoint.startPoint.getLongitudeE6(),
                                    passPoint.startPoint.getLatitudeE6());
                            Point end = new Point(passPoint.endPoint.getLongitudeE6(),
                                    passPoint.endPoint.getLatitudeE6());
                            req.bound.add(start);
                            req.bound.add(end);
                        }
                        req.scale = passPoint.scale;
                    }
                }
            }
        }

        // Route ids and the yaw value are sent only when isMt is false.
        if (isMt) {
            req.mt = 2;
        } else {
            req.routeid = routeId;
            req.now_routeid = nowRouteId;
            req.yawp = yaw;
            if (angle != -1) {
                req.angle = String.valueOf(angle);
            }
        }

        if (hasViaFlag) {
        }
        // vehicle is sent only when it is non-empty.
        if (!StringUtils.isEmpty(vehicle)) {
            req.vehicle = vehicle;
        }

        req.bNeedUrl = true;
        req.route_type = routeType;

        // Null entries in geoPoints are skipped, so points can be shorter than geoPoints.
        if (geoPoints.size() > 0) {
            req.points = new ArrayList<Point>();
            for (int i = 0; i < geoPoints.size(); i++) {
                GeoPoint point = geoPoints.get(i);
                if (point != null) {
                    req.points.add(new Point(point.getLongitudeE6(), point.getLatitudeE6()));
                }
            }
        }

        // Order fields are added only while NavUtils holds a current order; fillOrderInfo also
        // requires a non-empty order id.
        if (NavUtils.currentOrder != null) {
            NavUtils.fillOrderInfo(NavUtils.currentOrder, req);
        }

        return req;
    }

}
