package com.didi.map.report;

import com.tencent.tencentmap.navisdk.adapt.NavUtils;

/**
 * Reports how each route search went (NavigationRouteSearch): the outcome, its message, whether
 * it was an off-route search, and over which channel the route came (the SDK's own network call,
 * a downloader of a versioned host SDK, or a plain downloader). The reports go to the navigation
 * log.
 */
public final class SearchStatusReporter {

    public enum SearchEvent {
        CAR_ONLINE_SEARCH_SUCCESS,
        CAR_ONLINE_SEARCH_NETUNABLE,
        CAR_ONLINE_SEARCH_NETFAILED,
        CAR_ONLINE_SEARCH_EXCEPTION,
        CAR_ONLINE_SEARCH_DATAFAILED
    }

    private static final SearchStatusReporter INSTANCE = new SearchStatusReporter();

    private SearchStatusReporter() {
    }

    public static SearchStatusReporter getInstance() {
        return INSTANCE;
    }

    public void reportNetSearch(SearchEvent event, String message, boolean offRoute) {
        report("net", event, message, offRoute);
    }

    public void reportVersionedSearch(SearchEvent event, String message, boolean offRoute) {
        report("versioned", event, message, offRoute);
    }

    public void reportDownloaderSearch(SearchEvent event, String message, boolean offRoute) {
        report("downloader", event, message, offRoute);
    }

    private void report(String channel, SearchEvent event, String message, boolean offRoute) {
        String line = "search " + channel + " " + event + " offRoute=" + offRoute + " " + message;
        if (event == SearchEvent.CAR_ONLINE_SEARCH_SUCCESS) {
            NavUtils.logInfo(line);
        } else {
            NavUtils.logError(line);
        }
    }
}
