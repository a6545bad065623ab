/*
 * Route searcher contract: callers register callbacks, hand over a route through setRoute, and can
 * cancel or poll an in-progress search.
 */
package com.tencent.map.ama.navigation.searcher;

import com.tencent.map.ama.route.data.Route;

public interface NavRouteSearcher {
	public void addCallback(NavRouteCallback cb);

	public void setRoute(Route route);
	public void cancel();
	public boolean isSearching();
}
