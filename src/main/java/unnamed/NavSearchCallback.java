/*
 * Receives route search results for a NavRouteTracker and applies them by reading and writing the
 * tracker's package-private fields. A list of points becomes the matcher's fence points. A full
 * route replaces the tracked route, is loaded into the matcher and is matched again from the last
 * known location. It also answers the searcher's queries from the tracker's state and from the
 * way-out index fixed at construction.
 */
package unnamed;

import com.tencent.map.ama.navigation.searcher.NavRouteCallback;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;

import java.util.ArrayList;

class NavSearchCallback
        implements NavRouteCallback
{

    final NavRouteTracker owner;
    final int wayOutIndex;

    NavSearchCallback(NavRouteTracker owner, int wayOutIndex)
    {
        this.owner = owner;
        this.wayOutIndex = wayOutIndex;
    }

    @Override
    public void onSearchFinished(ArrayList<GeoPoint> segment)
    {
        // 线路规划结果
        if (this.owner.destroyed || this.owner.paused || this.owner.matcher == null || segment == null || segment.isEmpty())
        {
            return;
        }

        // Only the first result while a search is pending is applied; searching is cleared here,
        // so later point results are ignored.
        if (!owner.searching)
        {
            return;
        }
        owner.searching = false;
        this.owner.matcher.setRoutePoints(segment);
        if (this.owner.uiCallback != null)
        {
            this.owner.uiCallback.finish();
        }
    }

    @Override
    public void onSearchFinished(Route route)
    {
        // This path does not check searching; resetForRoute clears it.
        if (this.owner.destroyed || this.owner.paused || this.owner.matcher == null || route == null || route.points == null || route.points.isEmpty())
        {
            return;
        }

        // 通知新路线
        NavEventDispatcher.getInstance().notifyRouteStart(route);

        // 重新计算匹配
        owner.resetForRoute(route);
        if (this.owner.matcher != null)
        {
            this.owner.matcher.matchRoute(route, 2);
        }

        if (owner.uiCallback != null) owner.uiCallback.setActive(true);

        if (owner.locationProvider != null)
        {
            // The last real fix is matched against the new route first. Only when that gives no
            // valid attach is a location built from the new route matched with locType 1.
            if (owner.lastLocation != null)
                owner.processLocation(owner.lastLocation, 0, true);
            if (owner.lastMatch == null || !owner.lastMatch.isValidAttach)
            {
                // 如果重算后仍无法重新匹配,使用定位点重新匹配
                LocationResult result = owner.locationProvider.buildLocation(route);
                if (result != null)
                {
                    owner.processLocation(result, 1, true);
                }
            }
        }
    }

    @Override
    public void onSearchFailure()
    {
        // Cleared before the checks, so a failed search ends the pending state even after
        // navigation has stopped.
        owner.searching = false;
        if (this.owner.destroyed || this.owner.paused || this.owner.uiCallback == null)
            return;
        this.owner.uiCallback.setActive(false);
    }

    @Override
    public void onSearchCancel()
    {
        owner.searching = false;
    }

    @Override
    public boolean isTracking()
    {
        // True only while a provider is set and its id is 0.
        return this.owner.locationProvider != null && this.owner.locationProvider.getId() == 0;
    }

    @Override
    public int getWayOutPoint()
    {
        return this.wayOutIndex;
    }

    @Override
    public LocationResult getMyLocation()
    {
        return this.owner.locationProvider == null ? null : this.owner.locationProvider.getLastLocation();
    }

    @Override
    public int getPassedPassPoint()
    {
        return 0;
    }
}
