package com.didi.map.core;

import com.tencent.tencentmap.navisdk.adapt.NavUtils;

/**
 * Reports how the driver's order-route view (DidiSCTXRouteDriver) is misused: a call of its API
 * with a missing map, position, order id or navigation manager. The reports go to the navigation
 * log.
 */
public final class SctxTracker {

    public enum Event {
        init,
        setStartEnd,
        start,
        pause4Navi,
        resume4Sctx,
        startSctxNavi
    }

    private static final SctxTracker INSTANCE = new SctxTracker();

    private SctxTracker() {
    }

    public static SctxTracker getInstance() {
        return INSTANCE;
    }

    public void report(Event event, String message) {
        NavUtils.logError("sctx " + event + " " + message);
    }
}
