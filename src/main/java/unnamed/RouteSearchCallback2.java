/*
 * Receives reroute search outcomes for RouteNavigator and answers the searcher's questions about
 * the current position. Results are ignored once navigation is stopped or paused. A point list is
 * accepted only while the way-out and search flags are both set. A new route is adopted through
 * resetForRoute, which clears both flags.
 */
package unnamed;

import com.tencent.map.ama.navigation.searcher.NavRouteCallback;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;

import java.util.ArrayList;

class RouteSearchCallback2 implements NavRouteCallback {
    final RouteNavigator navigator;

    RouteSearchCallback2(RouteNavigator routeNavigator) {
        this.navigator = routeNavigator;
    }

    @Override
    public void onSearchFinished(ArrayList<GeoPoint> pack) {
        if(navigator.stopped || navigator.paused) {
            return;
        }
        // Stale point lists are dropped after the way-out ended or another path cleared searching.
        if (navigator.mapMatcher == null || pack == null || pack.isEmpty() ||
                !navigator.searching || !navigator.wayOut) {
            return;
        }
        navigator.wayOut = false;
        navigator.searching = false;
        navigator.mapMatcher.setPoints(pack);
        if (navigator.view != null) {
            navigator.view.finish();
        }
    }

    @Override
    public void onSearchFinished(Route route) {
        if(navigator.stopped || navigator.paused) {
            return;
        }
        if (navigator.mapMatcher == null || route == null || route.points == null
                || route.points.isEmpty()) {
            return;
        }
        NavListenerHub.getInstance().notifyRouteRemoved(route);
        // resetForRoute also clears paused and the way-out flags before the route is applied to
        // the matcher with type 2.
        navigator.resetForRoute(route);
        if (navigator.mapMatcher != null) {
            navigator.mapMatcher.applyRoute(route, 2);
        }
        if (navigator.view != null) {
            navigator.view.setActive(true);
        }
        if (navigator.locationSource != null) {
            // The last real fix is replayed first; a location built from the route is used only if
            // that did not produce a valid attach.
            if (navigator.lastLocation != null) {
                navigator.processLocation(navigator.lastLocation, 0, true);
            }
            if (navigator.matchResult == null || !navigator.matchResult.isValidAttach) {
                LocationResult location = navigator.locationSource.buildLocation(route);
                if (location != null) {
                    navigator.processLocation(location, 1, true);
                }
            }
        }
    }

    @Override
    public void onSearchFailure() {
        // Cleared before the stop check, so a later doWayOutSearch is not blocked even when no
        // retry is scheduled.
        navigator.searching = false;
        if(navigator.stopped || navigator.paused) {
            return;
        }
        navigator.startWayOutTimer();
    }

    @Override
    public void onSearchCancel() {
        navigator.wayOut = false;
        navigator.searching = false;
    }

    @Override
    public boolean isTracking() {
        // Only a location source with id 0 counts as tracking.
        return (navigator.locationSource == null || navigator.locationSource.getId() != 0) ? false : true;
    }

    @Override
    public LocationResult getMyLocation() {
        if (navigator.locationSource == null) {
            return null;
        }
        return navigator.locationSource.getLastLocation();
    }


    @Override
    public int getWayOutPoint() {
        // -1 means no match is available yet.
        if (navigator.matchResult == null) {
            return -1;
        }
        return navigator.matchResult.prePointIndex;
    }

    @Override
    public int getPassedPassPoint() {
        return navigator.passedPassPoint;
    }
}
