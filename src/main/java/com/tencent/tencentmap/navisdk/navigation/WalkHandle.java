/*
 * Turns a walking route-search response into NaviRoute wrappers and, when sendLog is set, passes
 * the first result to the SdkWalkAdapt route callback.
 */
package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.service.RequestResult;
import com.tencent.tencentmap.navisdk.adapt.SdkWalkAdapt;

import java.util.ArrayList;

class WalkHandle {

	public static ArrayList<NaviRoute> handleWalkSearchResult(
			RequestResult requestResult,boolean sendLog) {

		ArrayList<NaviRoute> lists = null;
		// requestResult.result must be a RouteSearchResult; the cast is unchecked.
		RouteSearchResult result = (RouteSearchResult) requestResult.result;
		// Type 7 with road bounds yields an empty, non-null list; type 3 wraps each non-null
		// route; any other type returns null.
		if (result.type == 7&&result.roadBounds != null
				&& result.roadBounds.size() > 0) {
			if(sendLog)
				SdkWalkAdapt.getInstance().getNavRouteCallback()
					.onSearchFinished(result.roadBounds.get(0));
			lists = new ArrayList<NaviRoute>(0);
		}
		else if (result.type == 3) {
			

			if (result.routes != null) {
				int routesize = result.routes.size();
				lists = new ArrayList<NaviRoute>(routesize);
				for (int i = 0; i < routesize; i++) {
					Route route = result.routes.get(i);
					if (route != null) {
						NaviRoute naviRoute = new NaviRoute(route);
						lists.add(naviRoute);
					}
				}
				if(sendLog && routesize > 0)
					SdkWalkAdapt.getInstance().getNavRouteCallback()
						.onSearchFinished(result.routes.get(0));
			}

		}

		return lists;
	}
}
