package unnamed;

import android.app.Activity;

import com.didichuxing.provider.event.TripStateChangeEvent;
import com.didichuxing.provider.map.BusinessContext;
import com.didichuxing.sofa.business.trade.IUiController;
import com.didichuxing.sofa.store.trip.event.TripChangeEvent;
import com.didichuxing.sofa.store.trip.model.Station;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The driver's navigator that NavigationController hands out: it takes the main map and feeds the
 * navigation the driver's fixes from the map's locator, and it follows the trip: a running trip is routed from the driver to its next station
 * that is not passed yet (OrderRouteUtil), a finished or cancelled one ends the route.
 */
public class TripNavigator implements NavigationController.Navigator, NavigationController.Navigation {
    private static final String TAG = "NAVI_TRACE";
    private MapManager mapManager;

    /** Hands the navigator, the navigation and the reporter to NavigationController. */
    public static void register() {
        TripNavigator navigator = new TripNavigator();
        NavigationController.getInstance().setNavigator(navigator);
        NavigationController.getInstance().setNavigation(navigator);
        NavigationController.getInstance().setReporter(NaviEventReporter.getInstance());
    }

    @Override
    public void start(Activity activity, MapView map, Serializable businessContext, Object locator) {
        NaviStore.getInstance().setMapView(map);
        MapLocationController location = (MapLocationController) locator;
        NaviStore.getInstance().setLocationListener(location);
        // the driver's fixes: the route starts from the latest one, and guidance follows them
        location.addLocationListener(fix -> {
            NaviStore.getInstance().setCachedLocation(fix);
            NaviManager.getInstance().updateLocation(fix);
        });
        mapManager = new MapManager(map, ((BusinessContext) businessContext).getMapState());
        // the navigation SDK starts with a trip (onTripChanged); one under way goes on on this map,
        // routed again from the driver's fix (a closed main screen took its navigation down)
        if (NaviStore.getInstance().isLocationReady()) {
            NaviManager.getInstance().startNavi(map);
            NaviRouteController.getInstance().planRoute(NaviStore.getInstance().getStations());
        }
    }

    @Override
    public void setUiController(IUiController controller, boolean firstTime) {
        NaviUiManager.getInstance().setUiController(controller);
    }

    @Override
    public void onTripChanged(TripStateChangeEvent event) {
        if (NavigationController.getInstance().intercept(event) || !(event instanceof TripChangeEvent)) {
            return;
        }
        Trip trip = ((TripChangeEvent) event).getTrip();
        List<Station> stations = new ArrayList<>();
        if (trip.getStations() != null) {
            for (Station station : trip.getStations()) {
                if (!station.isPassed()) {
                    stations.add(station);
                }
            }
        }
        AppLog.error(TAG, "trip " + trip.getId() + " " + trip.getState() + ", stations ahead: " + stations.size());
        // the trip's first navigation (a new trip, or one restored after a crash): its log session,
        // which the navigation SDK's logger writes to, then the SDK on the map (the trip's end
        // resets NaviStore, so the next trip starts its own)
        if (trip.getState().isRunning() && !NaviStore.getInstance().isLocationReady()) {
            DeviceLogHelper.startSession(event.getContext(), trip.getId(), ((TripChangeEvent) event).isRestoreFromCrash());
            // the trip's id first, so that the navigation posts its routes as the trip's order route
            NaviStore.getInstance().setRouteName(trip.getId());
            NaviManager.getInstance().startNavi(NaviStore.getInstance().getMapView());
        }
        switch (trip.getState()) {
            case ON_THE_WAY:
                OrderRouteUtil.onOnTheWay(trip, stations, mapManager);
                break;
            case WAITING:
                OrderRouteUtil.onWaiting(trip, stations, mapManager);
                break;
            case FINISHED:
                OrderRouteUtil.finishOrder();
                NaviUiManager.getInstance().finishTrip(1, false, false, NaviStore.getInstance().getRouteData());
                break;
            case CANCELED:
                OrderRouteUtil.cancelOrder();
                break;
            case ALL_CANCELED:
                OrderRouteUtil.cancelAllOrders();
                break;
            default:
                break;
        }
    }

    @Override
    public void destroyNaviInfo(int from) {
        OrderRouteUtil.resetOrderStatus();
        NaviStore.getInstance().reset();
    }

    @Override
    public void destroy(int from) {
        NaviManager.getInstance().pauseNavi();
    }
}
