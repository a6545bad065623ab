/*
 * Carries a route-search outcome: a route list plus a message.
 */
package com.tencent.tencentmap.navisdk.navigation;

import java.util.ArrayList;

public class AdaptRouteSearchResult {
	public ArrayList<NaviRoute> lists = null;
	public String msg = "";
}
