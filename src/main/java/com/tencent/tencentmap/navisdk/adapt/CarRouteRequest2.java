/*
 * Builds the car-route request structure sent to the route service from the start and destination
 * POIs, via points, heading, speed and sample points held by the superclass. It also adds
 * navigation session values read from static NavUtils fields. Each call to buildRequest creates
 * and fills a new request object, and order details are merged in last when an order is active.
 */
package com.tencent.tencentmap.navisdk.adapt;

import com.didi.map.common.RequestException;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.CarRouteReqSDK;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class CarRouteRequest2 extends CarRouteRequest3
{
    /**
     * Passes every argument unchanged to the superclass, which stores the fields that buildRequest
     * reads.
     */
    public CarRouteRequest2(final Poi poi, final Poi poi2, final int n, final boolean b, final boolean b2, final int n2, final String s, final float n3, final String s2, final String s3, final int n4, final boolean b3, final List<PassPoint> list, final String s4) {
        super(poi, poi2, n, b, b2, n2, s, n3, s2, s3, n4, b3, list, s4);
    }
    
    @Override
    public JceStruct buildRequest() throws RequestException
    {
        final CarRouteReqSDK carRouteReqSDK = new CarRouteReqSDK();
        carRouteReqSDK.city = this.cityName;
        carRouteReqSDK.start = new SimplePOIRequestInfo();
        // Coordinates go over as integer degrees times one million, longitude first, the same
        // layout used for every Point built here.
        carRouteReqSDK.start.point = new Point(this.startPoi.point.getLongitudeE6(), this.startPoi.point.getLatitudeE6());
        carRouteReqSDK.start.uid = this.startPoi.uid;
        carRouteReqSDK.dest = new SimplePOIRequestInfo();
        carRouteReqSDK.dest.point = new Point(this.destPoi.point.getLongitudeE6(), this.destPoi.point.getLatitudeE6());
        carRouteReqSDK.dest.uid = this.destPoi.uid;
        carRouteReqSDK.reason = "ph";
        carRouteReqSDK.adsorb_len = this.cityIndex;
        // A heading of -1.0f means there is none, so the angle field is left unassigned.
        if (this.angle != -1.0f) {
            carRouteReqSDK.angle = String.valueOf(this.angle);
        }
        // passtag is indexed by position in viaPoints, while pass only grows for entries that have
        // a poi. For [A, null, B], pass holds two points and passtag is {A.passType, 0,
        // B.passType}.
        if (this.viaPoints.size() > 0) {
            carRouteReqSDK.pass = new ArrayList();
            carRouteReqSDK.passtag = new byte[this.viaPoints.size()];
            for (int i = 0; i < this.viaPoints.size(); ++i) {
                final PassPoint passPoint = this.viaPoints.get(i);
                if (passPoint != null) {
                    if (passPoint.poi != null) {
                        final SimplePOIRequestInfo e = new SimplePOIRequestInfo();
                        e.point = new Point(passPoint.poi.point.getLongitudeE6(), passPoint.poi.point.getLatitudeE6());
                        carRouteReqSDK.pass.add(e);
                        carRouteReqSDK.passtag[i] = passPoint.passType;
                        // For pass type 1, bound is replaced with a new list, so a later type-1
                        // point overwrites an earlier one. bound is set only when both end points
                        // exist, but scale is copied in either case.
                        if (passPoint.passType == 1) {
                            if (passPoint.startPoint != null && passPoint.endPoint != null) {
                                carRouteReqSDK.bound = new ArrayList();
                                carRouteReqSDK.bound.add(new Point(passPoint.startPoint.getLongitudeE6(), passPoint.startPoint.getLatitudeE6()));
                                carRouteReqSDK.bound.add(new Point(passPoint.endPoint.getLongitudeE6(), passPoint.endPoint.getLatitudeE6()));
                            }
                            carRouteReqSDK.scale = passPoint.scale;
                        }
                    }
                }
            }
        }
        carRouteReqSDK.mt = 2;
        carRouteReqSDK.multiroute = 0;
        carRouteReqSDK.p = NavUtils.navId;
        carRouteReqSDK.appendinfo = NavUtils.navInfoWithNavIdTime();
        carRouteReqSDK.routeid = this.routeId;
        carRouteReqSDK.now_routeid = this.nowRouteId;
        carRouteReqSDK.yawp = this.yaw;
        // The speed is formatted with one decimal, so 12.36 becomes "12.4".
        final String value = String.valueOf(new DecimalFormat("0.0").format(this.speed));
        // status joins the route strategy, the cached device id and the formatted speed with "$$",
        // giving for example "strategy$$deviceId$$12.4".
        carRouteReqSDK.status = this.routeStrategy + "$$" + NavUtils.deviceIdCache + "$$" + value;
        carRouteReqSDK.args = this.extraInfo;
        // vehicle is set only for a non-empty value.
        if (!StringUtils.isEmpty(this.vehicle)) {
            carRouteReqSDK.vehicle = this.vehicle;
        }
        carRouteReqSDK.route_type = this.routeType;
        // Null geo points are skipped, so points can hold fewer entries than geoPoints.
        if (this.geoPoints.size() > 0) {
            carRouteReqSDK.points = new ArrayList();
            for (int j = 0; j < this.geoPoints.size(); ++j) {
                final GeoPoint geoPoint = this.geoPoints.get(j);
                if (geoPoint != null) {
                    carRouteReqSDK.points.add(new Point(geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6()));
                }
            }
        }
        // Runs after every other field is set, so fillOrderInfo receives the fully populated
        // request.
        if (NavUtils.currentOrder != null) {
            NavUtils.fillOrderInfo(NavUtils.currentOrder, carRouteReqSDK);
        }
        return carRouteReqSDK;
    }
}
