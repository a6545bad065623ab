/*
 * Callback contract for a route search: the searcher reports cancellation, failure, or a result as
 * either a full Route or a bare list of path points, and it queries the caller for the wrong-way
 * point index, the count of passed waypoints, whether tracking is on, and the current location.
 */
package com.tencent.map.ama.navigation.searcher;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;

import java.util.ArrayList;

public interface NavRouteCallback {
	public void onSearchCancel();
	public void onSearchFinished(Route route);
	public void onSearchFinished(ArrayList<GeoPoint> path);
	public void onSearchFailure();
	public int getWayOutPoint();		// 逆行点
	public int getPassedPassPoint();	// 已经经过的路径点

	public boolean isTracking();
	public LocationResult getMyLocation();
}
