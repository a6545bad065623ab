/*
 * Keeps the shared walking-navigation state and wires one NavRouteTracker to the adapter's parts.
 * startNav connects the tracker to a GpsLocationTracker built from the adapter's type and route
 * data, to a NavListenerDelegate relaying UI callbacks to the adapter's delegate, and to a
 * RouteCallbackAdapter relaying route-search calls to the navigator. setAdapter, startNav, stopNav
 * and reRefreshUI are synchronized on the singleton.
 */
package com.tencent.map.walk.navigationsdk;

import com.tencent.map.ama.navigation.data.NavDataRecord;
import com.tencent.map.ama.navigation.searcher.NavRouteCallback;
import com.tencent.map.ama.navigation.searcher.NavRouteSearcher;
import com.tencent.map.ama.route.data.Route;

import unnamed.ActionInfo;
import unnamed.AttachResult;
import unnamed.GpsLocationTracker;
import unnamed.NavCallback;
import unnamed.NavRouteTracker;
import unnamed.RouteListener;

public class WalkNavigationManager {

    private static WalkNavigationManager instance;

    public static WalkNavigationManager getInstance() {
        if (instance == null) {
            instance = new WalkNavigationManager();
        }

        return instance;
    }

    public WalkNavigationAdapter adapter;
    public boolean initialized;
    public RouteListener navigator;
    public NavRouteTracker navEngine;
    /**
     * Last prePointIndex seen by the four-argument onPoint callback; it stays 0 until such a
     * callback carries a non-null result.
     */
    public int currentType;

    private WalkNavigationManager() {

    }

    /**
     * Returns a fixed Chinese label for status 1 or 2 and null for any other value, so
     * describeStatus(3) is null.
     */
    public static String describeStatus(int status) {
        switch (status) {
            case 1:
                return "目的地";
            case 2:
                return "GPS信号弱";
        }
        return null;
    }

    /**
     * A null adapter is ignored. Any other adapter replaces the stored one, but navigator and
     * initialized change only when route data, delegate and navigator are all non-null. Because
     * initialized is never reset, a later incomplete adapter keeps the old navigator.
     */
    public synchronized void setAdapter(WalkNavigationAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            if (adapter.getRouteData() != null && adapter.getDelegate() != null && adapter.getNavigator() != null) {
                navigator = this.adapter.getNavigator();
                initialized = true;
            }
        }
    }

    /**
     * Does nothing until a complete adapter was accepted. The tracker is created once and reused,
     * but its callback, location provider and route searcher are rebuilt from the current adapter
     * and set before startNavigation.
     */
    public synchronized void startNav(Route route) {
        if (initialized) {
            if (navEngine == null) {
                navEngine = new NavRouteTracker();
            }
            navEngine.setUiCallback(new NavListenerDelegate());
            navEngine.setLocationProvider(new GpsLocationTracker(adapter.getType(), adapter.getRouteData(), false));
            navEngine.setRouteSearcher(new RouteCallbackAdapter());
            navEngine.startNavigation(route);
        }
    }

    /**
     * Needs no initialization and keeps the tracker, so the next startNav reuses it.
     */
    public synchronized void stopNav() {
        if (navEngine != null) {
            navEngine.stopNavigation();
        }
    }

    public synchronized void reRefreshUI() {
        if (initialized && navEngine != null) {
            navEngine.syncRouteToUi();
        }
    }

    /**
     * Acts as the tracker's route searcher: route, callback and cancel calls go to the navigator,
     * and isSearching always returns false.
     */
    class RouteCallbackAdapter implements NavRouteSearcher {
        private RouteCallbackAdapter() {
        }

        @Override
        public void setRoute(Route route) {
            navigator.onRouteChanged(route);
        }

        @Override
        public void addCallback(NavRouteCallback callback) {
            navigator.onCallbackChanged(callback);
        }

        @Override
        public void cancel() {
            navigator.onReset();
        }

        @Override
        public boolean isSearching() {
            return false;
        }
    }

    /**
     * Relays each tracker UI callback to the adapter delegate read once at construction, so a
     * later setAdapter does not redirect a running session.
     */
    class NavListenerDelegate implements NavCallback {

        private NavCallback delegate;

        {
            delegate = adapter.getDelegate();
        }

        public NavListenerDelegate() {
        }

        @Override
        public int handleRecord(NavDataRecord record) {
            return delegate.handleRecord(record);
        }

        @Override
        public void onMessage(String tip, int type) {
            delegate.onMessage(tip, type);
        }

        @Override
        public void onUpdate(String tip, int type) {
            delegate.onUpdate(tip, type);
        }

        @Override
        public void onClose(String tip, int type) {
            delegate.onClose(tip, type);
        }

        @Override
        public void onMessage(String tip, String type) {
            delegate.onMessage(tip, type);
        }

        @Override
        public void onPoint(String tip, AttachResult result, ActionInfo info, boolean flag) {
            // Only this overload records prePointIndex into currentType; a null result leaves the
            // earlier value.
            if (result != null) currentType = result.prePointIndex;
            delegate.onPoint(tip, result, info, flag);
        }

        @Override
        public void start() {
            delegate.start();
        }

        @Override
        public void setActive(boolean b) {
            delegate.setActive(b);
        }

        @Override
        public void setPaused(boolean b) {
            delegate.setPaused(b);
        }

        @Override
        public void onMessage(String tip) {
            delegate.onMessage(tip);
        }

        @Override
        public void onReport(String tip, int type) {
            delegate.onReport(tip, type);
        }

        @Override
        public void onIndex(int status) {
            delegate.onIndex(status);
        }

        @Override
        public void onPoint(String tip, AttachResult result, boolean b) {
            delegate.onPoint(tip, result, b);
        }

        @Override
        public void finish() {
            delegate.finish();
        }

        @Override
        public void onUpdate(String tip, String type) {
            delegate.onUpdate(tip, type);
        }

        @Override
        public void setMuted(boolean flag) {
            delegate.setMuted(flag);
        }

        @Override
        public void onCode(int code) {
            delegate.onCode(code);
        }
    }
}
