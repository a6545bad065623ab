/*
 * Wraps a route-search Route and exposes its geometry, waypoints, segment data and summary fields
 * as map-SDK LatLng values and plain types. Point and waypoint lookups go to the attached
 * NaviRouteProxy only when one has been set through setRouteProxy and NavUtils.sdkVersion is
 * non-empty; otherwise they read route.points and route.passes directly. The getters that read the
 * Route return null, 0, false or the DEFAULT path type when no Route is held.
 */
package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RoutePassPlace;
import com.tencent.map.ama.route.data.RouteSegment;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class NaviRoute {
	private Route route = null;
	private NaviRouteProxy routeProxy = null;

	public NaviRoute(Route obj) {
		route = obj;
	}

	public Route getRoute() {
		return route;
	}

	/**
	 * 获取所有的点坐标数据
	 */
	public List<LatLng> getRoutePoints() {
		// Stays null, not an empty list, when there is no route or no points, so callers must
		// handle null.
		List<LatLng> rlt = null;

		if (routeProxy != null&&!StringUtils.isEmpty(NavUtils.sdkVersion)) {

			NavUtils.logInfo("NaviRoute getRoutePoints proxy");
			rlt = routeProxy.getRoutePoints();
		} else {
			NavUtils.logInfo("NaviRoute getRoutePoints normal");

			if (route == null) {
				return rlt;
			}

			ArrayList<GeoPoint> points = route.points;
			if (points == null) {
				return rlt;
			}

			int size = points.size();
			if (size == 0) {
				return rlt;
			}

			// Null points and points that NavUtils.toLatLng cannot convert are skipped, so the
			// result can be shorter than route.points.
			rlt = new ArrayList<LatLng>(size);
			for (int i = 0; i < size; i++) {
				GeoPoint point = points.get(i);
				if (point == null) {
					continue;
				}

				LatLng v = NavUtils.toLatLng(point);
				if (v == null) {
					continue;
				}

				rlt.add(v);
			}
		}

		return rlt;
	}

	/**
	 * 获取路段名字。
	 */
	public List<String> getRoadNames() {
		if (route == null) {
			return null;
		}

		List<String> names = new ArrayList<String>();

		// Requires route.segments to be non-null and every segment to be a RouteDetail; null
		// segments are skipped, so there can be fewer names than segments.
		int size = route.segments.size();
		for (int i = 0; i < size; i++) {
			RouteSegment segment = route.segments.get(i);
			if (segment == null) {
				continue;
			}

			names.add(((RouteDetail) segment).summary);
		}

		return names;
	}

	/**
	 * 路线长度描述
	 */
	public String getDistanceInfo() {
		if (route == null) {
			return null;
		}

		return route.distanceInfo;
	}

	/**
	 * 返回路线所需要的时间
	 */
	public int getTime() {
		if (route == null) {
			return 0;
		}

		return route.time;
	}

	/**
	 * 获取途经点数据
	 */
	public List<WayPoint> getWayPoints() {
		List<WayPoint> rlt = null;

		if (routeProxy != null&&!StringUtils.isEmpty(NavUtils.sdkVersion)) {
			NavUtils.logInfo("NaviRoute getWayPoints proxy");
			rlt = routeProxy.getWayPoints();
		} else {
			NavUtils.logInfo("NaviRoute getWayPoints normal");

			if (route == null) {
				return rlt;
			}

			List<RoutePassPlace> passes = route.passes;
			if (passes == null) {
				return rlt;
			}

			int passSize = passes.size();
			if (passSize <= 0) {
				return rlt;
			}

			ArrayList<GeoPoint> points = route.points;
			if (points == null || points.size() == 0) {
				return rlt;
			}

			rlt = new ArrayList<WayPoint>();

			for (int i = 0; i < passSize; i++) {
				RoutePassPlace passPlace = passes.get(i);
				if (passPlace == null) {
					continue;
				}

				int index = passPlace.pointIndex;
				// pointIndex refers into route.points; a waypoint with an out-of-range index is
				// dropped, for example index 50 when there are 40 points.
				if (index < 0 || index >= points.size()) {
					continue;
				}

				WayPoint wp = new WayPoint();
				wp.index = index;
				wp.point = NavUtils.toLatLng(points.get(index));
				rlt.add(wp);
			}
		}

		return rlt;
	}

	public int getSegmentSize() {
		if (route == null) {
			return 0;
		}
		return route.segments.size();
	}

	public int getSegmentDistance(int index) {
		if (route == null || index < 0) {
			return 0;
		}
		if (index >= route.segments.size()) {
			return 0;
		}

		RouteSegment routeSegment = route.segments.get(index);
		if (routeSegment == null) {
			return 0;
		}
		// An out-of-range index or a null segment gives 0; otherwise the value comes from the
		// segment's RouteDetail category field.
		return ((RouteDetail) routeSegment).category;
	}

	public boolean hasFeeSegment() {
		// The route marks toll sections with the integer 1; any other value, or no route, reads as
		// false.
		return (route != null ? route.hasFeeSegment == 1 : false);
	}

	public LatLng getRouteStartPoint() {
		if (route == null || route.from == null) {
			return null;
		}

		return NavUtils.toLatLng(route.from.point);
	}

	public LatLng getRouteDestPoint() {
		if (route == null || route.to == null) {
			return null;
		}

		return NavUtils.toLatLng(route.to.point);
	}

	public void setRouteProxy(NaviRouteProxy proxy) {
		// The logged boolean is true when the proxy is being cleared; passing null makes the point
		// and waypoint getters read the Route directly again.
		NavUtils.logInfo("NaviRoute setRouteProxy proxy:" + (proxy == null));
		routeProxy = proxy;
	}

	public boolean hasRouteProxy() {
		return routeProxy != null;
	}
	
	public Route.PathType getRouteType() {
		if (route == null) {
			return Route.PathType.DEFAULT;
		}
		return route.pathType;
	}
	
	public String getRouteRecommendMsg() {
		if (route == null) {
			return null;
		}
		return route.recommendMsg;
	}
}
