/*
 * Drives guidance along one route by matching location fixes against it and pushing only what
 * changed to a NavView2. Fixes arrive through onLocation or onLocationLost, become RoutePoint
 * values for a RouteMatcher, and the returned AttachResult and guidance point are compared with
 * the previous ones before the view is told. Off-route handling runs through show, doWayOutSearch
 * and startWayOutTimer, with RouteSearchCallback2 and WayOutTimerCallback calling back in, and the
 * shared wayOut and searching flags allow one search at a time. The view and location source must
 * be set before beginNavigation. stopNavigation drops the location source and searcher, so both
 * must be set again before a restart.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;

import java.util.ArrayList;
import java.util.Iterator;

public class RouteNavigator implements NavView, LocationCallback {
    private NavConfig2 context;
    private Route route;
    /**
     * Latest accepted match, replaced only in updateMatchState; RouteSearchCallback2 and
     * DeviationLocationCallback read it directly.
     */
    AttachResult matchResult;
    private boolean overSpeed;
    /**
     * Last fix given to matchLocation, replayed after a route swap so the new route is matched
     * without waiting for a fresh fix.
     */
    LocationResult lastLocation;
    /**
     * Set by show and cleared by a valid attach, by adopting a new route, or by a search cancel or
     * success.
     */
    boolean wayOut;
    boolean searching;
    /**
     * Last guidance point with a nonzero type, or the first one seen; the view is told only about
     * values that differ from it.
     */
    private RouteGuidanceEventPoint lastTip;
    private BusPacket currentPoint;
    /**
     * Packets currently shown as leading and trailing events; removePacket compares against them
     * by uid, type and subType.
     */
    private BusPacket leadingEvent;
    private BusPacket trailingEvent;
    /**
     * Special point (type 5 or 2) from the previous fix, or null, used to send showSpecialEvent
     * once and onLeaveTunnel once.
     */
    private IndexedGeoPoint lastEvent;
    private MatchTracker offRouteChecker;
    RouteMatcher mapMatcher;
    GpsLocationTracker locationSource;
    private RecoveryTimer wayOutTimer;
    private com.tencent.map.ama.navigation.searcher.NavRouteSearcher searcher;
    NavView2 view;
    private TimeoutTrigger routeMonitor;
    private ModeSwitcher reroutePolicy;
    /**
     * matchLocation ignores fixes while paused or stopped is set.
     */
    boolean paused;
    boolean stopped = false;
    private boolean hasLocation = false;
    /**
     * -1 until setIndex records a passed point; RouteSearchCallback2 reports this value.
     */
    int passedPassPoint = -1;
    // guards the ETA calculation
    private byte[] lock = new byte[0];
    // selects the primary matcher instead of the fallback one
    private boolean forceMatch = false;

    /**
     * The callback must be a NavView2, or the cast throws ClassCastException.
     */
    public void setView(NavCallback callback) {
        this.view = (NavView2) callback;
    }

    public void setLocationSource(GpsLocationTracker locationTracker) {
        this.locationSource = locationTracker;
    }

    public void setSearcher(com.tencent.map.ama.navigation.searcher.NavRouteSearcher routeSearcher) {
        this.searcher = routeSearcher;
    }

    /**
     * forceMatch is set only after a successful start, so the seed location matched inside
     * beginNavigation still uses the previous value.
     */
    public boolean startNavigation(Route route, boolean force) {
        boolean api = beginNavigation(route);
        if(api) {
            forceMatch = force;
        }
        return api;
    }

    public boolean beginNavigation(Route route) {
        boolean result = true;
        // All three must be present; otherwise nothing changes and false is returned.
        if (view != null && locationSource != null && route != null) {
            this.route = route;
            offRouteChecker.setRoute(route);
            if (searcher != null) {
                this.searcher.setRoute(this.route);
            }
            // Each navigation gets a new matcher, and initMatcher stops the old one first.
            initMatcher();
            // Source id 1 applies the route with type 0; any other id uses type 1.
            int type = locationSource.getId() == 1 ? 0 : 1;
            if (mapMatcher != null) {
                mapMatcher.applyRoute(route, type);
            }
            NavListenerHub.getInstance().notifyRouteUpdate(route, locationSource.getId());

            // Both flags must be cleared before the seed fix, because matchLocation returns early
            // while either is set.
            paused = false;
            stopped = false;
            // Seeds the match from a location the source derives from the route, marked as moving
            // (1) and more frequent.
            LocationResult location = locationSource.buildLocation(route);
            if (location != null) {
                processLocation(location, 1, true);
            }
            // Live fixes reach onLocation only after this call.
            locationSource.start(this);
        } else {
            result = false;
        }

        return result;
    }

    public void stopNavigation() {
        // Set first so that fixes or search results arriving during teardown are ignored.
        stopped = true;
        if (locationSource != null) {
            locationSource.stop();
            locationSource = null;
        }

        wayOut = false;
        searching = false;
        if (searcher != null) {
            searcher.cancel();
            searcher = null;
        }
        offRouteChecker.stopSimulator();
        int type = 0;
        // The matcher state is read before the matcher is stopped and nulled; without a matcher
        // the hub gets 0.
        if (mapMatcher != null) {
            type = mapMatcher.getState();
        }
        NavListenerHub.getInstance().notifyRemainingDistance(type, paused);
        if (mapMatcher != null) {
            mapMatcher.stop();
            mapMatcher = null;
        }
        lastLocation = null;
        matchResult = null;
        lastTip = null;
        currentPoint = null;
        lastEvent = null;
        hasLocation = false;
        forceMatch = false;
    }

    public void updateTrafficInfo(String id, ArrayList<TrafficEvent> pack) {
        // Empty lists and ids other than the current route's are ignored.
        if (pack != null && !pack.isEmpty() && mapMatcher != null && route != null) {
            if (!StringUtils.isEmpty(id) && id.equals(route.getRouteId())) {
                mapMatcher.setTrafficEvents(pack);
            }
        }
    }

    @Override
    public void onLocationLost() {
        if (locationSource != null) {
            LocationResult location = locationSource.buildLocation(route);
            if (location != null) {
                processLocation(location, 0, true);
            }
        }
    }

    @Override
    public void onLocation(LocationResult location) {
        // The hub sees every fix, including fixes that arrive while paused or stopped.
        NavListenerHub.getInstance().notifyLocation(location);
        if(!hasLocation) {
            hasLocation = true;
        }
        if(!stopped && !paused) {
            // Matching runs first so offRouteChecker and the hub receive this fix's match, not the
            // previous one.
            processLocation(location, 0, false);
            offRouteChecker.update(matchResult, currentPoint);
            routeMonitor.trigger();
            NavListenerHub.getInstance().notifyMatchResult(matchResult);
        }
    }

    @Override
    public void onRssiChanged(int rssi) {
        if (view != null) {
            view.onCode(rssi);
        }
    }

    @Override
    public void onModeChanged(int mode) {
        // When offRouteChecker is matched, tryReroute handles the mode and the policy and view
        // pause state are left as they are.
        if (tryReroute(mode)) {
            return;
        }
        reroutePolicy.switchMode(mode);
        // Mode 1 resumes the view; every other mode pauses it.
        if (mode == 1) {
            if (view != null) {
                view.setPaused(false);
            }
        } else if (view != null) {
            view.setPaused(true);
        }
    }

    @Override
    public void onEnabledChanged(boolean enable) {
        if (view != null) {
            view.setMuted(enable);
        }
    }

    @Override
    public int bind(com.tencent.map.ama.navigation.data.NavDataRecord record) {
        return view == null ? 0 : view.handleRecord(record);
    }

    @Override
    public void enable() {
        if (view != null) {
            if (route != null) {
                view.onLaneInfo(route.getRouteId());
            }
        }
    }

    @Override
    public void disable() {
        if (view != null) {
            if (route != null) {
                view.onDestinationReached(route.getRouteId());
            }
        }
    }

    @Override
    public void refresh() {
        if (view != null) {
            if (route != null) {
                view.onJamStart(route.getRouteId());
            }
        }
    }

    @Override
    public void hide() {
        if (view != null) {
            if (route != null) {
                view.onEnterTunnel(route.getRouteId());
            }
        }
    }

    @Override
    public void reset() {
        if (view != null) {
            if (route != null) {
                view.onCameraAlert(route.getRouteId());
            }
        }
    }

    @Override
    public void pause() {
        paused = true;
        // Only a source with id 0 is stopped and dropped; other sources keep delivering fixes,
        // which onLocation ignores while paused.
        if (locationSource != null && locationSource.getId() == 0) {
            if (locationSource != null) {
                locationSource.stop();
                locationSource = null;
            }
        }
        if (view != null) {
            if (route != null) {
                // paused is cleared again only by beginNavigation and resetForRoute.
                view.onMessage(route.getRouteId());
            }
        }
    }

    @Override
    public void clear() {
        if (view != null) {
            view.finish();
        }
    }

    // Called when the position leaves the route; starts a reroute search unless a retry timer is pending.
    @Override
    public void show() {
        com.tencent.tencentmap.navisdk.adapt.NavUtils.logInfo("onWayOut() shouldrun:" + (!wayOut || (wayOutTimer == null || !wayOutTimer.isActive())));
        // Returns when a way-out is already active and its retry timer is still active.
        if (!(!wayOut || (wayOutTimer == null || !wayOutTimer.isActive()))) {
            return;
        }
        wayOut = true;
        int type = mapMatcher.getState();
        // The hub gets point index 0 when there is no match yet.
        int point = 0;
        if (matchResult != null) {
            point = matchResult.prePointIndex;
        }
        NavListenerHub.getInstance().addDistance(type,point);
        doWayOutSearch();
    }

    @Override
    public void release() {
        if (view != null && route != null) {
            view.onRouteFinished(route.getRouteId());
        }
    }

    /**
     * Starts one reroute search. If a search is already running, there is no searcher, or
     * searcher.isSearching() returns true, it schedules a retry timer instead.
     */
    final void doWayOutSearch() {
        com.tencent.tencentmap.navisdk.adapt.NavUtils.logInfo("doWayOutSearch 1 mIsWayOut:" + wayOut);
        // Does nothing unless a way-out is active.
        if (wayOut) {
            if (wayOutTimer != null) {
                // Any pending retry timer is stopped before deciding whether to search now or
                // re-arm it.
                wayOutTimer.stop();
            }
            if (searching || (searcher == null || searcher.isSearching())) {
                startWayOutTimer();
                return;
            }
            // Set before registering, because RouteSearchCallback2 drops results unless both
            // searching and wayOut are still set.
            searching = true;
            searcher.addCallback(new RouteSearchCallback2(this));
            if (view != null) {
                view.start();
            }
        }
    }

    /**
     * Marks the view inactive and replaces the timer; its WayOutTimerCallback calls doWayOutSearch
     * again, so retries continue until a search starts or wayOut is cleared.
     */
    final void startWayOutTimer() {
        if (view != null) {
            view.setActive(false);
        }
        wayOutTimer = new RecoveryTimer(context, new WayOutTimerCallback(this));
    }

    @Override
    public void setPoints(ArrayList<PointInfo> pack) {
        // Null or empty point lists are ignored.
        if (!(view == null || pack == null || pack.size() <= 0 || route == null)) {
            view.showRoutePoints(route.getRouteId(), pack);
        }
    }

    @Override
    public void addArrow(RouteArrow tip) {
        if (!(view == null || tip == null || route == null)) {
            view.showMapEvent(route.getRouteId(), tip);
        }
    }

    @Override
    public void setIcon(Drawable drawable) {
        if (!(view == null || drawable == null || route == null)) {
            view.showStartIcon(route.getRouteId(), drawable);
        }
    }

    @Override
    public void setSecondIcon(Drawable drawable) {
        if (!(view == null || drawable == null || route == null)) {
            view.showEndIcon(route.getRouteId(), drawable);
        }
    }

    @Override
    public void showPacket(BusPacket bp) {
        // Packets without a map point are not shown.
        if (!(view == null || bp == null || bp.mapPoint == null || route == null)) {
            view.showMapPoint(route.getRouteId(), bp.subType, bp.mapPoint);
        }
    }

    @Override
    public void setCount(int idx) {
        if (view != null && route != null) {
            view.onPassPointReached(route.getRouteId());
        }
    }

    @Override
    public void setLevel(int idx) {
        if (view != null && route != null) {
            view.onPassPointLeft(route.getRouteId());
        }
    }

    @Override
    public void setIndex(int which) {
        // Recorded even without a view or route, so RouteSearchCallback2.getPassedPassPoint stays
        // current.
        passedPassPoint = which;
        if (view != null && route != null) {
            view.showPassedPoint(route.getRouteId(), which);
        }
    }

    @Override
    public void addEvent(TrafficEvent event) {
        if (view != null) {
            // 200 is used when there is no valid match; otherwise the matcher's distance for the
            // matched index and attached point, minus the event's offset.
            int offset = 200;
            if (matchResult != null && matchResult.isValidAttach) {
                offset = mapMatcher.distanceBetween(matchResult.prePointIndex, matchResult.attached) - mapMatcher.eventOffset(event);
            }
            view.showSegment(event, offset);
        }
    }

    @Override
    public void highlightPacket(BusPacket packet) {
        if (view != null && route != null) {
            this.leadingEvent = packet;
            view.showLeadingEvent(route.getRouteId(), packet);
        }
    }

    @Override
    public void updatePacket(BusPacket packet) {
        if (view != null && route != null) {
            this.trailingEvent = packet;
            view.showTrafficPoint(route.getRouteId(), packet);
        }
    }

    @Override
    public void removePacket(BusPacket bp) {
        // Each slot is checked on its own, so one packet equal to both the leading and trailing
        // event clears both.
        if (bp != null) {
            if (leadingEvent != null && leadingEvent.uid == bp.uid && leadingEvent.type == bp.type && leadingEvent.subType == bp.subType) {
                leadingEvent = null;
                if (view != null && route != null) {
                    view.clearLeadingEvent(route.getRouteId());
                }
            }
            if (trailingEvent != null && trailingEvent.uid == bp.uid && trailingEvent.type == bp.type && trailingEvent.subType == bp.subType) {
                trailingEvent = null;
                if (view != null && route != null) {
                    view.clearTrailingEvent(route.getRouteId());
                }
            }
        }
    }

    @Override
    public void showPacket(BusPacket bp, float ratio) {
        // Ticket and extra info are copied from the route before listeners are notified.
        fillPointDetail(bp);
        NavListenerHub.getInstance().notifySpeed(bp, ratio);
    }

    @Override
    public void hidePacket(BusPacket bp) {
        // Gives offRouteChecker the current match together with the packet.
        offRouteChecker.start(matchResult, bp);
    }

    private void fillPointDetail(BusPacket packet) {
        // userTag is used as a segment index and must be inside route.segments; the first tip with
        // the same uid supplies the values.
        if (packet != null && route != null && route.segments != null && packet.userTag >= 0 && packet.userTag < route.segments.size()) {
            com.tencent.map.ama.route.data.RouteDetail detail = (com.tencent.map.ama.route.data.RouteDetail) route.segments.get(packet.userTag);
            if (detail != null) {
                RoadInfo roadInfo = detail.getExtraInfo();
                if (roadInfo != null && roadInfo.tips != null) {
                    Iterator<BusPacket> it = roadInfo.tips.iterator();
                    while (it.hasNext()) {
                        BusPacket temp = it.next();
                        if (temp.uid == packet.uid) {
                            packet.ticket = temp.ticket;
                            packet.extraInfo = temp.extraInfo;
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setRoute(Route newRoute) {
        NavListenerHub.getInstance().notifyRouteReset(newRoute);
        resetForRoute(newRoute);
        if (view != null) {
            view.showRoute(route);
        }
        if (lastLocation != null) {
            processLocation(lastLocation, 0, true);
        }
    }

    @Override
    public void setAltRoute(Route newRoute) {
        resetForRoute(newRoute);
        if (view != null) {
            view.onRouteReplanned(route);
        }
        if (lastLocation != null) {
            processLocation(lastLocation, 0, true);
        }
    }

    void resetForRoute(Route newRoute) {
        NavListenerHub.getInstance().notifyRouteStart(newRoute);
        // These view calls use the old route's id, because this.route is replaced only further
        // down.
        if (view != null) {
            if (route != null) {
                view.onLaneInfo(route.getRouteId());
                view.onEnterTunnel(route.getRouteId());
                view.onJamStart(route.getRouteId());
                view.onLeaveTunnel(route.getRouteId());
                view.onCameraAlert(route.getRouteId());
                view.onOverSpeedEnd(route.getRouteId());
                if (leadingEvent != null) {
                    view.clearLeadingEvent(route.getRouteId());
                }
                if (trailingEvent != null) {
                    view.clearTrailingEvent(route.getRouteId());
                }
            }
        }
        wayOut = false;
        this.overSpeed = false;
        this.searching = false;
        this.leadingEvent = null;
        this.trailingEvent = null;
        this.matchResult = null;
        this.lastTip = null;
        this.currentPoint = null;
        this.lastEvent = null;
        this.passedPassPoint = -1;
        this.route = newRoute;
        this.offRouteChecker.setRoute(route);
        // Cleared so that the replayed lastLocation is matched against the new route.
        paused = false;
        if (mapMatcher != null) {
            mapMatcher.reset();
        }
    }

    private void initMatcher() {
        if (mapMatcher != null) {
            mapMatcher.stop();
        }
        mapMatcher = new RouteMatcher(context);
        mapMatcher.setOwner(this);
        mapMatcher.start();
    }

    void processLocation(LocationResult res, int moving, boolean moreFrequent) {
        // Advanced matching is requested only for a location source with id 1.
        matchLocation(res, moving, moreFrequent, locationSource != null && locationSource.getId() == 1);
    }

    final void matchLocation(LocationResult locationResult, int status, boolean moreFrequent, boolean reqAdvMatch) {
        if(stopped || paused) {
            return;
        }
        lastLocation = locationResult;
        RoutePoint routePoint = new RoutePoint();
        routePoint.index = 0;
        // Degrees become integer millionths for GeoPoint; for example, latitude 39.9 becomes
        // 39900000 (the cast truncates).
        routePoint.location = new GeoPoint((int) (locationResult.latitude * 1000000.0d), (int) (locationResult.longitude * 1000000.0d));
        routePoint.type = (int) locationResult.accuracy;
        routePoint.bearing = (float) locationResult.direction;
        routePoint.speed = (float) locationResult.speed;
        // The timestamp is divided by 1000 and truncated, so 1500 becomes 1.
        routePoint.timestamp = (long) (locationResult.timestamp / 1000.0d);
        // Status is 1 when either advanced matching or more frequent updates are requested.
        routePoint.status = (reqAdvMatch || moreFrequent) ? 1 : 0;
        if (mapMatcher == null) {
            return;
        }
        MatchOutcome matchResult = null;
        // The primary matcher runs only when startNavigation was called with force true.
        if(forceMatch) {
            matchResult = this.mapMatcher.matchPrimary(routePoint, status);
        } else {
            matchResult = this.mapMatcher.matchFallback(routePoint, status);
        }
        if(null == matchResult) {
            return;
        }
        RouteLocationSnapshot matchLocation = matchResult.info;
        if(null == matchLocation) {
            return;
        }
        AttachResult attachResult = new AttachResult();
        attachResult.location = routePoint.location;
        attachResult.distance = routePoint.bearing;
        // A negative matched index marks the fix as not attached to the route.
        attachResult.isValidAttach = matchLocation.index >= 0;
        attachResult.attached = matchLocation.attached;
        // Direction is copied unless the last guidance point had type 0.
        if (lastTip == null || lastTip.type != 0) {
            attachResult.direction = matchLocation.direction;
        }
        attachResult.timestamp = locationResult.timestamp;
        attachResult.confidence = routePoint.speed;
        if (attachResult.isValidAttach) {
            attachResult.prePointIndex = matchLocation.index;
            attachResult.segmentIndex = RouteUtil.getSegmentIndex(route, attachResult.prePointIndex);
        } else if (this.matchResult != null) {
            attachResult.prePointIndex = this.matchResult.prePointIndex;
        }
        // When the match did not change, only the speed on the stored match is refreshed and the
        // speed check runs; guidance and special-point handling are skipped.
        if (!updateMatchState(attachResult, matchResult.guidance, reqAdvMatch)) {
            this.matchResult.confidence = attachResult.confidence;
            checkOverSpeed(matchResult.guidance);
            return;
        }
        checkOverSpeed(matchResult.guidance);
        // Unattached fixes stop here, so a way-out is never ended by an invalid match.
        if (this.matchResult == null || !this.matchResult.isValidAttach) {
            return;
        }
        // Landing back on the route ends the way-out: the search and timer are cancelled and the
        // view is reactivated.
        if (wayOut) {
            wayOut = false;
            searching = false;
            if (searcher != null) {
                searcher.cancel();
            }
            if (wayOutTimer != null) {
                wayOutTimer.stop();
            }
            if (view != null) {
                view.setActive(true);
            }
        }
        RouteGuidanceEventPoint tip = matchResult.guidance;
        // Guidance with type 0 is not sent to the view.
        if (tip != null && tip.type != 0) {
            if ((lastTip == null || lastTip.intersection != tip.intersection) && view != null && route != null) {
                view.onMessage(route.getRouteId(), tip.intersection);
            }
            updateTipInfo(tip);
            if ((lastTip == null || lastTip.distance != tip.distance) && view != null && route != null) {
                view.onUpdate(route.getRouteId(), tip.distance);
            }
            if ((lastTip == null || lastTip.totalDistanceLeft != tip.totalDistanceLeft) && view != null && route != null) {
                view.onClose(route.getRouteId(), tip.totalDistanceLeft);
            }
            if (route != null) {
                if (view != null) {
                    // ETA is recomputed only when the remaining distance changes; local routes or
                    // routes without ETA entries scale route.time instead of using the ETA table.
                    if (lastTip == null || lastTip.totalDistanceLeft != tip.totalDistanceLeft) {
                        synchronized (lock)
                        {
                            int eta;
                            if (route.isLocal || route.etaTimes == null || route.etaTimes.size() == 0) {
                                eta = estimateRemainingTime((long) tip.totalDistanceLeft);
                            } else {
                                eta = estimateEtaSeconds(attachResult);
                            }
                            view.onReport(route.getRouteId(), eta);
                        }
                    }
                }
            }
        }
        // A type-0 tip never replaces an existing lastTip, so comparisons keep using the last real
        // guidance.
        if (lastTip == null || (tip != null && tip.type != 0)) {
            lastTip = tip;
            NavListenerHub.getInstance().notifyNavInfo(lastTip);
        }
        IndexedGeoPoint indexedGeoPoint = null;
        currentPoint = matchResult.point;
        // Type 5 or 2 marks a special point; it is sent only when it differs from the one kept
        // from the previous fix.
        if (currentPoint.type == 5 || currentPoint.type == 2) {
            indexedGeoPoint = new IndexedGeoPoint();
            indexedGeoPoint.index = currentPoint.type;
            indexedGeoPoint.geoPoint = currentPoint.mapPoint;
            if (!(view == null || route == null || indexedGeoPoint.equals(lastEvent))) {
                view.showSpecialEvent(route.getRouteId(), indexedGeoPoint);
            }
        } else if (!(view == null || route == null || lastEvent == null)) {
            view.onLeaveTunnel(route.getRouteId());
        }
        lastEvent = indexedGeoPoint;
    }

    private void updateTipInfo(RouteGuidanceEventPoint tip) {
        // Intersection codes 60, 61 and 62 take the destination's name as voice text, or
        // NavConfig2.getLabel(1) when the destination has no name.
        if (tip.intersection == 60 || tip.intersection == 61 || tip.intersection == 62) {
            if (route == null || route.to == null || StringUtils.isEmpty(route.to.name)) {
                tip.voiceText = NavConfig2.getLabel(1);
            } else {
                tip.voiceText = route.to.name;
            }
        }
        // An empty value or the literal "no" is replaced by the fixed placeholder name, so the
        // checks below always see text.
        if (StringUtils.isEmpty(tip.roadName) || tip.roadName.compareTo("no") == 0) {
            tip.roadName = "无名路";
        }
        if (StringUtils.isEmpty(tip.voiceText) || tip.voiceText.compareTo("no") == 0) {
            tip.voiceText = "无名路";
        }
        // Voice text and road name are sent only when they differ from lastTip's values.
        if (!StringUtils.isEmpty(tip.voiceText) && ((lastTip == null || StringUtils.isEmpty(lastTip.voiceText) || !lastTip.voiceText.equals(tip.voiceText)) && view != null && route != null)) {
            view.onMessage(route.getRouteId(), tip.voiceText);
        }
        if (!StringUtils.isEmpty(tip.roadName) && ((lastTip == null || StringUtils.isEmpty(lastTip.roadName) || !lastTip.roadName.equals(tip.roadName)) && view != null && route != null)) {
            view.onUpdate(route.getRouteId(), tip.roadName);
        }
    }

    private int estimateRemainingTime(long meters) {
        // Returns 0 without usable totals and the full route time when at least the whole distance
        // remains.
        if (route == null || route.time <= 0 || route.distance <= 0) {
            return 0;
        }
        if (meters >= route.distance) {
            return route.time;
        }
        // For example, time 1200, distance 10000 and 2500 metres left give 1200 * 2500 / 10000 =
        // 300.
        return Math.round((route.time * meters) / route.distance);
    }

    private int estimateEtaSeconds(AttachResult matchResult) {
        // Walks the ETA entries from the last one, adding the whole seconds of every entry whose
        // count is above the current segment index. At the entry equal to the index it adds a
        // share proportional to the distance covered and stops. For example, counts 0, 2 and 5
        // with seconds 100, 200 and 300 at segment index 2 add 300 and then the share of the 200.
        int temp = 0;
        int index = route.etaTimes.size() - 1;
        while (index >= 0) {
            com.tencent.map.ama.route.data.EtaTime etaTime = route.etaTimes.get(index);
            if (etaTime != null) {
                if (etaTime.count > matchResult.segmentIndex) {
                    temp += etaTime.seconds;
                } else if (etaTime.count == matchResult.segmentIndex) {
                    ArrayList<com.tencent.map.ama.route.data.RouteSegment> list = route.segments;
                    // Bad indexes or missing points leave only the whole entries summed so far.
                    if (list == null || matchResult.segmentIndex >= list.size() || matchResult.segmentIndex < 0 || route.points == null) {
                        break;
                    }
                    com.tencent.map.ama.route.data.RouteDetail segment = (com.tencent.map.ama.route.data.RouteDetail) route.segments.get(matchResult.segmentIndex);
                    // A zero segment.category is skipped because it is the divisor below.
                    if (segment == null || segment.category == 0) {
                        break;
                    }
                    int distanceBetween = mapMatcher.distanceBetween(matchResult.prePointIndex, matchResult.attached);
                    int advtimes = mapMatcher.distanceBetween(segment.getStartOffset(), route.points.get(segment.getStartOffset()));
                    if (etaTime.seconds > 3600 && segment.category >= 1000) {
                        // long durations are scaled in whole kilometres
                        float passedKm = (distanceBetween - advtimes) / 1000;
                        float segmentKm = segment.category / 1000;
                        temp += (int) (etaTime.seconds * passedKm / segmentKm);
                        break;
                    } else {
                        // For example, a = 600, segment.category = 3000 and a distance difference of 1500
                        // add 300.
                        temp += (etaTime.seconds * (distanceBetween - advtimes)) / segment.category;
                        break;
                    }
                }
            }
            index--;
        }
        // The summed seconds are divided by 60 and rounded, so 330 becomes 6.
        return Math.round(((float) temp) / 60.0f);
    }

    private void checkOverSpeed(RouteGuidanceEventPoint tip) {
        // Uses the speed stored on the current match; for example, 10 m/s gives round(3.6 * 10 *
        // 1.05) = 38.
        float speed = matchResult == null ? 0.0f : matchResult.confidence;
        // m/s to km/h with a 5% margin
        int temp = Math.round(3.6f * speed * 1.05f);
        if (view != null && temp >= 0) {
            view.showSpeed(temp);
        }
        // Falls back to lastTip when the match is missing or unattached, or the new tip is absent
        // or has type 0.
        RouteGuidanceEventPoint check = (matchResult == null || !matchResult.isValidAttach || tip == null || tip.type == 0) ? lastTip : tip;
        // The limit is sent only when lastTip is absent or its limit differs from the chosen
        // point's.
        if (!(check == null || route == null || (lastTip != null && lastTip.extraTwo == check.extraTwo))) {
            view.showSpeedLimit(route.getRouteId(), check.extraTwo);
        }
        if (check != null) {
            // Over-speed starts when the speed exceeds a positive limit, and ends when the speed
            // drops to the limit or the limit is no longer positive; each transition is sent once.
            if (overSpeed) {
                if (check.extraTwo <= 0 || temp <= check.extraTwo) {
                    overSpeed = false;
                    if (!(view == null || route == null)) {
                        view.onOverSpeedEnd(route.getRouteId());
                    }
                }
            } else if (check.extraTwo > 0 && temp > check.extraTwo) {
                overSpeed = true;
                if (!(view == null || route == null)) {
                    view.onOverSpeedStart(route.getRouteId());
                }
            }
        }
    }

    private boolean updateMatchState(AttachResult result, RouteGuidanceEventPoint tip, boolean reqAdvMatch) {
        // A missing previous match, or a change between attached and unattached, always replaces
        // the stored match.
        if (matchResult == null || result.isValidAttach != matchResult.isValidAttach) {
            matchResult = result;
        } else if (matchResult.location != null && result.location != null && matchResult.location.equals(result.location)) {
            if (view != null && route != null) {
                view.onPoint(route.getRouteId(), matchResult, reqAdvMatch);
            }
            return false;
        } else if (!result.isValidAttach || matchResult.attached == null || result.attached == null || !matchResult.attached.equals(result.attached) || matchResult.direction != result.direction) {
            matchResult = result;
        } else {
            if (view != null && route != null) {
                view.onPoint(route.getRouteId(), matchResult, reqAdvMatch);
            }
            return false;
        }
        // No action info is sent when there is no tip, or when a real tip was seen before and this
        // one has type 0.
        if (tip == null || (lastTip != null && tip.type == 0)) {
            if (view != null && route != null) {
                view.onPoint(route.getRouteId(), matchResult, null, reqAdvMatch);
            }
        } else {
            ActionInfo info = new ActionInfo();
            // Unattached fixes reuse lastTip's action, or send none when there is no lastTip.
            if (matchResult.isValidAttach) {
                info.flagB = tip.userTag;
                info.pointIndex = tip.segmentIndex;
                info.flagC = tip.intersection;
                info.actionLength = tip.tagTwo;
            } else if (lastTip == null) {
                info = null;
            } else {
                info.flagB = lastTip.userTag;
                info.pointIndex = lastTip.segmentIndex;
                info.flagC = lastTip.intersection;
                info.actionLength = lastTip.tagTwo;
            }
            if (view != null && route != null) {
                view.onPoint(route.getRouteId(), matchResult, info, reqAdvMatch);
            }
        }
        return true;
    }

    /**
     * Returns false when offRouteChecker is not matched, so the caller goes on to normal mode
     * handling. When off route, state 2 stops the simulator. When not off route, any state other
     * than 2 starts it with a DeviationLocationCallback.
     */
    boolean tryReroute(int state) {
        if (offRouteChecker.isMatched()) {
            if (offRouteChecker.isOffRoute()) {
                if (state == 2) {
                    offRouteChecker.stopSimulator();
                }
            } else if (state != 2) {
                offRouteChecker.startSimulator(matchResult, new DeviationLocationCallback(this));
            }
            return true;
        }
        return false;
    }

    /**
     * The helpers are built here so that beginNavigation and the location callbacks can use them.
     * The matcher is built only in beginNavigation, so matching before that returns early.
     */
    public RouteNavigator(NavConfig2 config) {
        this.context = config;
        offRouteChecker = new MatchTracker();
        routeMonitor = new TimeoutTrigger(new RerouteListener(this));
        reroutePolicy = new ModeSwitcher(new NavStateProvider(this));
    }
}
