/*
 * Supplies the type code, route data, navigator and callback delegate that WalkNavigationManager
 * needs before navigation can start.
 */
package com.tencent.map.walk.navigationsdk;

import unnamed.LocationSource2;
import unnamed.NavCallback;
import unnamed.RouteListener;

public interface WalkNavigationAdapter {

    int getType();

    LocationSource2 getRouteData();

    RouteListener getNavigator();

    NavCallback getDelegate();
}
