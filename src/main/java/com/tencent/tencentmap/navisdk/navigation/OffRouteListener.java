package com.tencent.tencentmap.navisdk.navigation;

/**
 * Told when the driver has left the route.
 */
public interface OffRouteListener {

    void onOffRoute();
}
