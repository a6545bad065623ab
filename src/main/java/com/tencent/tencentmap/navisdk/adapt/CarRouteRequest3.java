/*
 * Builds a car route search request from the start and destination POIs, via points, a drawn point
 * list and the search options held by the superclass. The one thing that differs from the parent
 * is the status field, which joins the route strategy, the cached device id and the speed. The
 * extra info is sent in args. Callers set strategy, speed and extra info through the setters
 * before calling buildRequest, because the request is built from the field values at that moment.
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

/**
 * Car route request that also sends a route strategy and current speed in the status field, and
 * extra info in args.
 */
public class CarRouteRequest3 extends CarRouteRequest {
  protected int routeStrategy = 0;
  protected float speed = 0.0F;
  protected String extraInfo = "";
  protected int accuracy = 0;

  public CarRouteRequest3(Poi startPoi, Poi destPoi, int routeType, boolean avoidHighway, boolean isDest,
                          int vehicle, String cityName, float angle, String cityEnd, String driver, int carNum,
                          boolean isMt, List<PassPoint> viaPoints, String hasViaFlag) {
    super(startPoi, destPoi, routeType, avoidHighway, isDest, vehicle, cityName, angle, cityEnd, driver, carNum, isMt, viaPoints, false, hasViaFlag);
  }

  public void setRouteStrategy(int routeStrategy) {
    this.routeStrategy = routeStrategy;
  }

  public void setSpeed(float speed) {
    this.speed = speed;
  }

  public void setExtraInfo(String extraInfo) {
    this.extraInfo = extraInfo;
  }

  public int getRouteStrategy() {
    return this.routeStrategy;
  }

  public float getSpeed() {
    return this.speed;
  }

  public int getAccuracy() {
    return this.accuracy;
  }

  @Override
  public JceStruct buildRequest() throws RequestException {
    CarRouteReqSDK request = new CarRouteReqSDK();
    // A POI that is null or has no point still gets an empty SimplePOIRequestInfo, so start and
    // dest are never null in the request.
    request.city = this.cityName;
    request.start = new SimplePOIRequestInfo();
    if (this.startPoi != null && this.startPoi.point != null) {
      request.start.point = new Point(this.startPoi.point.getLongitudeE6(), this.startPoi.point.getLatitudeE6());
      request.start.uid = this.startPoi.uid;
    }

    request.dest = new SimplePOIRequestInfo();
    if (this.destPoi != null && this.destPoi.point != null) {
      request.dest.point = new Point(this.destPoi.point.getLongitudeE6(), this.destPoi.point.getLatitudeE6());
      request.dest.uid = this.destPoi.uid;
    }

    // notoll takes its value from isDest, not from any toll option; avoidHighway only ever sets
    // nohighway to 1 and leaves it unset otherwise.
    request.cond = 0;
    request.traffic = 0;
    request.notoll = 0;
    if (this.isDest) {
      request.notoll = 1;
    }

    if (this.avoidHighway) {
      request.nohighway = 1;
    }

    request.reason = "";
    // -1 marks "no heading": in that case angle is left unset instead of being sent as "-1.0".
    if (this.angle != -1.0F) {
      request.angle = String.valueOf(this.angle);
    }

    int index;
    if (this.viaPoints.size() > 0) {
      request.pass = new ArrayList<>();
      // passtag has one slot per via point, but null entries add nothing to pass and leave their
      // tag at 0, so pass can be shorter than passtag and later tags can sit at different
      // positions than their pass entries.
      request.passtag = new byte[this.viaPoints.size()];

      for(index = 0; index < this.viaPoints.size(); ++index) {
        PassPoint passPoint = this.viaPoints.get(index);
        if (passPoint != null && passPoint.poi != null) {
          SimplePOIRequestInfo passInfo = new SimplePOIRequestInfo();
          passInfo.point = new Point(passPoint.poi.point.getLongitudeE6(), passPoint.poi.point.getLatitudeE6());
          request.pass.add(passInfo);
          request.passtag[index] = passPoint.passType;
          if (passPoint.passType == 1) {
            if (passPoint.startPoint != null && passPoint.endPoint != null) {
              // Each type-1 via point that has both a start and an end point replaces bound, so
              // only the last such point's bound is sent; scale is copied even when that point has
              // no bound.
              request.bound = new ArrayList<>();
              request.bound.add(new Point(passPoint.startPoint.getLongitudeE6(), passPoint.startPoint.getLatitudeE6()));
              request.bound.add(new Point(passPoint.endPoint.getLongitudeE6(), passPoint.endPoint.getLatitudeE6()));
            }

            request.scale = passPoint.scale;
          }
        }
      }
    }

    request.mt = 2;
    request.multiroute = 1;
    request.p = NavUtils.navId;
    request.args = this.extraInfo;
    request.appendinfo = NavUtils.navInfoWithNavIdTime();
    DecimalFormat format = new DecimalFormat("0.0");
    // Example: strategy 2 and speed 12.34 give "2$$<deviceId>$$12.3". DecimalFormat uses the
    // default locale, so the decimal separator can differ by device.
    request.status = this.routeStrategy + "$$" + NavUtils.deviceIdCache + "$$" + format.format(this.speed);
    if (this.isMt) {
    }

    if (this.hasViaFlag) {
    }

    if (!StringUtils.isEmpty(this.vehicle)) {
      request.vehicle = this.vehicle;
    }

    request.route_type = this.routeType;
    if (this.geoPoints.size() > 0) {
      request.points = new ArrayList<>();

      for(index = 0; index < this.geoPoints.size(); ++index) {
        GeoPoint point = this.geoPoints.get(index);
        if (point != null) {
          request.points.add(new Point(point.getLongitudeE6(), point.getLatitudeE6()));
        }
      }
    }

    request.bNeedUrl = true;
    // Runs last, so any field it writes replaces the value set above.
    if (NavUtils.currentOrder != null) {
      NavUtils.fillOrderInfo(NavUtils.currentOrder, request);
    }

    return request;
  }
}
