package com.didi.map.common;

import com.tencent.tencentmap.navisdk.adapt.NavUtils;

/**
 * Reports what the navigation SDK is asked to do (TencentNavigationManager's API calls) and how
 * its route searches failed. The reports go to the navigation log.
 */
public final class NavReporter {

    public enum ApiEvent {
        setMapView,
        setStartPoint,
        setEndPoint,
        startNavi,
        stopNavi,
        setTraverId
    }

    public enum SearchEvent {
        CAR_ONLINE_SEARCH_NETUNABLE,
        CAR_ONLINE_SEARCH_NETFAILED,
        CAR_ONLINE_SEARCH_DATAFAILED
    }

    private static final NavReporter INSTANCE = new NavReporter();

    private NavReporter() {
    }

    public static NavReporter getInstance() {
        return INSTANCE;
    }

    public void report(ApiEvent event, String message) {
        NavUtils.logInfo("api " + event + " " + message);
    }

    public void reportSearch(SearchEvent event, String message, boolean offRoute) {
        NavUtils.logError("search " + event + " offRoute=" + offRoute + " " + message);
    }
}
