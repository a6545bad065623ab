/*
 * Re-matches a location for MatchTracker by running it through RouteNavigator.matchLocation and
 * returning the navigator's resulting match.
 */
package unnamed;

import com.tencent.map.location.LocationResult;

class DeviationLocationCallback implements MatchTracker.MatchResolver {
    final RouteNavigator navigator;

    DeviationLocationCallback(RouteNavigator routeNavigator) {
        this.navigator = routeNavigator;
    }

    @Override
    public AttachResult resolve(LocationResult input) {
        this.navigator.matchLocation(input, 0, false, true);
        return this.navigator.matchResult;
    }
}
