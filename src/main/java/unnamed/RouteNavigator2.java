/*
 * Facade that initializes a navigation engine config and runs a RouteNavigator on top of it.
 * initialize must succeed before startNavigation or onTrafficEvents do anything; calls made
 * earlier return silently. Each start wires the navigator to fresh adapters: view callbacks go to
 * the engine's NavView2 and searcher calls go to its RouteListener. Navigation then starts. All
 * public methods are synchronized on the instance, so start, stop and traffic updates run one at a
 * time.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.map.ama.navigation.data.NavDataRecord;
import com.tencent.map.ama.navigation.searcher.NavRouteCallback;
import com.tencent.map.ama.navigation.searcher.NavRouteSearcher;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

public class RouteNavigator2 {
    /**
     * True only after engine.init has succeeded; reset to false at the start of each initialize.
     */
    private boolean ready;
    private NavConfig2 engine;
    /**
     * Created on the first start and reused afterwards; stop does not clear it.
     */
    private RouteNavigator navigator;

    /**
     * Replaces the engine with a new NavConfig2 on every call. If init fails, ready stays false
     * and later starts are ignored. The TrackUploader singleton is obtained before ready is set.
     */
    public synchronized void initialize(EngineCallback config) {
        engine = new NavConfig2();
        ready = false;
        if (engine.init(config)) {
            TrackUploader.getInstance();
            ready = true;
        }
    }

    /**
     * route must be non-null, because its planned time and distance are copied into the to-nav
     * fields first. The view, location source and searcher are reassigned on every call, so a
     * restart picks up the engine's current view and location source.
     */
    public synchronized void startNavigation(Route route, boolean replan) {
        if (!ready) {
            return;
        }
        route.toNavTime = route.time;
        route.toNavDistance = route.distance;
        // The navigator keeps the engine it was built with, even after a later initialize replaces
        // the engine field.
        if (navigator == null) {
            navigator = new RouteNavigator(engine);
        }
        navigator.setView(new ListenerForwarder());
        navigator.setLocationSource(engine.getLocationSource());
        navigator.setSearcher(new SearchCallbackAdapter());
        navigator.startNavigation(route, replan);
    }

    /**
     * Same as startNavigation with replan set to false.
     */
    public synchronized void startDefaultNavigation(Route route) {
        startNavigation(route, false);
    }

    /**
     * Does nothing if navigation was never started.
     */
    public synchronized void stop() {
        if (navigator != null) {
            navigator.stopNavigation();
        }
    }

    /**
     * Traffic events go straight to the navigator. They are dropped before initialize succeeds or
     * before the first start.
     */
    public synchronized void onTrafficEvents(String pRouteId, ArrayList<TrafficEvent> events) {
        if (!ready || navigator == null) {
            return;
        }
        navigator.updateTrafficInfo(pRouteId, events);
    }

    /**
     * Adapts the navigator's searcher interface to the engine's RouteListener. It never searches
     * itself, so isSearching is always false. The listener is looked up on each call, so it
     * follows the current engine.
     */
    class SearchCallbackAdapter implements NavRouteSearcher {
        @Override
        public boolean isSearching() {
            return false;
        }

        @Override
        public void setRoute(Route route) {
            // A route handed to the searcher is reported as a route change.
            engine.getRouteListener().onRouteChanged(route);
        }

        @Override
        public void addCallback(NavRouteCallback callback) {
            engine.getRouteListener().onCallbackChanged(callback);
        }

        @Override
        public void cancel() {
            // Cancelling the search is reported as a reset.
            engine.getRouteListener().onReset();
        }
    }

    /**
     * NavView2 that forwards every call unchanged to the view the engine supplied when this
     * forwarder was built. A new forwarder is made on each start.
     */
    class ListenerForwarder implements NavView2 {
        private NavView2 delegate;

        public ListenerForwarder() {
            // Captured once; a later change to the engine's view is not seen by this forwarder.
            delegate = engine.getNavView();
        }

        @Override
        public void showSpeed(int count) {
            this.delegate.showSpeed(count);
        }

        @Override
        public int handleRecord(NavDataRecord record) {
            return this.delegate.handleRecord(record);
        }

        @Override
        public void onUpdate(String routeId, int distance) {
            // Each overload goes to the matching overload on the delegate, so this int form and
            // the String form below stay distinct.
            this.delegate.onUpdate(routeId, distance);
        }

        @Override
        public void showMapPoint(String routeId, int pointIndex, GeoPoint point) {
            this.delegate.showMapPoint(routeId, pointIndex, point);
        }

        @Override
        public void onIndex(int index) {
            this.delegate.onIndex(index);
        }

        @Override
        public void onClose(String routeId, int distance) {
            this.delegate.onClose(routeId, distance);
        }

        @Override
        public void onCode(int accuracy) {
            this.delegate.onCode(accuracy);
        }

        @Override
        public void onReport(String routeId, int time) {
            this.delegate.onReport(routeId, time);
        }

        @Override
        public void onMessage(String routeId, int speed) {
            this.delegate.onMessage(routeId, speed);
        }

        @Override
        public void showPassedPoint(String routeId, int pointIndex) {
            this.delegate.showPassedPoint(routeId, pointIndex);
        }

        @Override
        public void showSpeedLimit(String routeId, int limitSpeed) {
            this.delegate.showSpeedLimit(routeId, limitSpeed);
        }

        @Override
        public void onUpdate(String routeId, String roadName) {
            this.delegate.onUpdate(routeId, roadName);
        }

        @Override
        public void onMessage(String routeId, String roadName) {
            this.delegate.onMessage(routeId, roadName);
        }

        @Override
        public void onMessage(String routeId) {
            this.delegate.onMessage(routeId);
        }

        @Override
        public void onPassPointReached(String routeId) {
            this.delegate.onPassPointReached(routeId);
        }

        @Override
        public void onPassPointLeft(String routeId) {
            this.delegate.onPassPointLeft(routeId);
        }

        @Override
        public void onEnterTunnel(String routeId) {
            this.delegate.onEnterTunnel(routeId);
        }

        @Override
        public void onLeaveTunnel(String routeId) {
            this.delegate.onLeaveTunnel(routeId);
        }

        @Override
        public void onJamStart(String routeId) {
            this.delegate.onJamStart(routeId);
        }

        @Override
        public void onLaneInfo(String routeId) {
            this.delegate.onLaneInfo(routeId);
        }

        @Override
        public void onDestinationReached(String routeId) {
            this.delegate.onDestinationReached(routeId);
        }

        @Override
        public void onCameraAlert(String routeId) {
            this.delegate.onCameraAlert(routeId);
        }

        @Override
        public void onRouteFinished(String routeId) {
            this.delegate.onRouteFinished(routeId);
        }

        @Override
        public void onOverSpeedStart(String routeId) {
            this.delegate.onOverSpeedStart(routeId);
        }

        @Override
        public void onOverSpeedEnd(String routeId) {
            this.delegate.onOverSpeedEnd(routeId);
        }

        @Override
        public void clearLeadingEvent(String routeId) {
            this.delegate.clearLeadingEvent(routeId);
        }

        @Override
        public void clearTrailingEvent(String routeId) {
            this.delegate.clearTrailingEvent(routeId);
        }

        @Override
        public void showRoute(Route route) {
            this.delegate.showRoute(route);
        }

        @Override
        public void onRouteReplanned(Route route) {
            this.delegate.onRouteReplanned(route);
        }

        /**
         * The two onPoint overloads differ only by the ActionInfo argument and are forwarded
         * separately.
         */
        @Override
        public void onPoint(String routeId, AttachResult guidance, ActionInfo action, boolean visible) {
            this.delegate.onPoint(routeId, guidance, action, visible);
        }

        @Override
        public void onPoint(String routeId, AttachResult guidance, boolean visible) {
            this.delegate.onPoint(routeId, guidance, visible);
        }

        @Override
        public void showMapEvent(String routeId, RouteArrow arrow) {
            this.delegate.showMapEvent(routeId, arrow);
        }

        @Override
        public void showSpecialEvent(String routeId, IndexedGeoPoint point) {
            this.delegate.showSpecialEvent(routeId, point);
        }

        @Override
        public void showStartIcon(String routeId, Drawable icon) {
            this.delegate.showStartIcon(routeId, icon);
        }

        @Override
        public void showEndIcon(String routeId, Drawable icon) {
            this.delegate.showEndIcon(routeId, icon);
        }

        @Override
        public void showRoutePoints(String routeId, ArrayList<PointInfo> points) {
            this.delegate.showRoutePoints(routeId, points);
        }

        @Override
        public void showSegment(TrafficEvent event, int index) {
            this.delegate.showSegment(event, index);
        }

        @Override
        public void finish() {
            this.delegate.finish();
        }

        @Override
        public void start() {
            this.delegate.start();
        }

        @Override
        public void setPaused(boolean enabled) {
            this.delegate.setPaused(enabled);
        }

        @Override
        public void setActive(boolean offRoute) {
            this.delegate.setActive(offRoute);
        }

        @Override
        public void setMuted(boolean night) {
            this.delegate.setMuted(night);
        }

        @Override
        public void showTrafficPoint(String routeId, BusPacket packet) {
            this.delegate.showTrafficPoint(routeId, packet);
        }

        @Override
        public void showLeadingEvent(String routeId, BusPacket packet) {
            this.delegate.showLeadingEvent(routeId, packet);
        }
    }
}
