package com.tencent.tencentmap.navisdk.search;

import com.tencent.map.service.ServiceRequest;

/**
 * The walking route request of NavigationRouteSearch.searchWaklRoute. It names no walking route
 * service (the SDK built here plans driving routes only), so its search sends nothing and finds
 * no route.
 */
public class WalkRouteRequest implements ServiceRequest {

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public byte[] getPostData() {
        return null;
    }
}
