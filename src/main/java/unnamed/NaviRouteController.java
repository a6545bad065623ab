package unnamed;

import android.app.Application;
import android.location.Location;

import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.navi.biz.event.NewTripEvent;
import com.didichuxing.sofa.store.trip.model.Station;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.tencent.map.geolocation.TencentLocation;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Plans the driver's route: from the driver's fix to the first station of the trip, again when
 * the stations change or a plan must be retried, and ends it when the trip finishes. It also
 * tells whether the car left the place where guidance started.
 */
public class NaviRouteController {
    private static final String TAG = "NAVI_TRACE";
    /** Metres the car must move from where guidance started to count as departed. */
    static final float DEPARTURE_RADIUS = 30;
    private static final NaviRouteController INSTANCE = new NaviRouteController();

    private TencentLocation guideStart;
    private boolean departed;

    public static NaviRouteController getInstance() {
        return INSTANCE;
    }

    /** Plans the route from the driver's fix to the first station. */
    public void planRoute(List<Station> stations) {
        NaviStore.getInstance().resetRoute();
        RouteData route = OrderRouteUtil.buildRouteInfo(stations, ContextProvider.get(Application.class));
        if (route.getStations() == null || route.getOrigin() == null) {
            // buildRouteInfo has scheduled a retry (messages 3 and 5).
            AppLog.error(TAG, "route not planned: no fix or no stations yet");
            return;
        }
        // the handler that starts guidance once the search answers, and retries or reports a failure
        NaviStore.getInstance().setVoiceSettings(new NaviMessageHandler(route.getStations(), route));
        // the last leg's guidance ends (resumeNavi stops and destroys it), so a failed plan leaves no route
        // to the station just left; the navigation starts again on the map for the new leg
        NaviManager.getInstance().resumeNavi();
        NaviManager.getInstance().startNavi(NaviStore.getInstance().getMapView());
        NaviManager.getInstance().startRoute(route);
    }

    /** A trip already under way: the route again runs from the fix through its stations. */
    public void planWaypointRoute(List<Station> stations) {
        planRoute(stations);
    }

    /** The first station changed: the route goes to the new one. */
    public void updateStations(List<Station> stations) {
        NaviStore.getInstance().setStations(stations);
        planRoute(stations);
    }

    /** A retry after the fix or the stations were missing, or after the car went off the route. */
    public void recalculateRoute(List<Station> stations) {
        planRoute(stations);
    }

    public void updateRoute(RouteData route) {
        if (route != null) {
            NaviManager.getInstance().startRoute(route);
        }
    }

    /** The trip finished: guidance stops and the route is dropped. */
    public void finishRoute() {
        NaviManager.getInstance().resumeNavi();
        NaviStore.getInstance().reset();
        guideStart = null;
    }

    /** Guidance has started: on the way to a station, the trip bar that a new trip hid comes back. */
    public void onGuideStarted() {
        guideStart = NaviStore.getInstance().getCurrentLocation();
        departed = false;
        if (Trip.getInstance().getState() == TripState.ON_THE_WAY) {
            EventBus.getDefault().post(new NewTripEvent(this, ContextProvider.get(Application.class)));
        }
    }

    public void checkStayLocation(TencentLocation location) {
        if (guideStart == null || location == null) {
            return;
        }
        float[] metres = new float[1];
        Location.distanceBetween(guideStart.getLatitude(), guideStart.getLongitude(),
                location.getLatitude(), location.getLongitude(), metres);
        if (metres[0] > DEPARTURE_RADIUS) {
            departed = true;
        }
    }

    public boolean hasDeparted() {
        return departed;
    }
}
