/*
 * Turns navigation SDK events into updates of the trip-info view for the NaviManager passed in: an
 * arrival toast, a turn icon, distance and road-name text, and a recalculating notice. Before
 * reading the first station's address, it reloads manager.currentRoute from NaviStore, so the
 * route shown is whatever the store holds at that moment. It writes manager.turnIndex on each turn
 * event. Distance and road-name updates are dropped while NaviStore reports traffic enabled.
 */
package unnamed;

import com.didichuxing.sofa.store.trip.model.Station;

import java.util.Arrays;

class NaviCallback2 extends NaviCallbackLogger {
    final NaviManager manager;
    // sorted, since it is searched with Arrays.binarySearch
    private final int[] arrivalCodes = {1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 20, 21, 22, 23, 24, 25, 30, 31, 40, 41, 51, 52, 53, 54, 55, 56, 57, 58, 59, 63, 71, 81, 82};

    NaviCallback2(NaviManager naviManager) {
        super();
        manager = naviManager;
    }

    @Override
    public void onArriveDestination() {
        AppLog.error("YTDIDI", "--导航sdk回调：onArriveDestination 到达站点");
        DriverUiHelper.getInstance().wakeUpCar(NaviStore.getInstance().getLocationListener());
        manager.currentRoute = NaviStore.getInstance().getRouteData();
        // The toast uses station 0's address, so a missing route or an empty station list skips
        // the toast but still keeps the wake-up and route refresh above.
        if (manager.currentRoute != null && manager.currentRoute.getStations() != null && manager.currentRoute.getStations().size() > 0) {
            NaviToast.show("到达" + ((Station) manager.currentRoute.getStations().get(0)).getAddress());
        }
    }

    @Override
    public void onTurnDirection(int turnIndex) {
        manager.turnIndex = turnIndex;
        // binarySearch returns a non-negative index only on an exact match, so turn code 12 loads
        // "navi_icon_12.png" while code 9, absent from arrivalCodes, falls back to the station
        // icon.
        String iconFile = Arrays.binarySearch(arrivalCodes, manager.turnIndex) >= 0 ? "navi_icon_" + manager.turnIndex + ".png" : "sofa_trip_icon_station.png";
        NaviUiManager.getInstance().getTripInfoView().setNaviBitmap(DriverUiHelper.getInstance().loadBitmap(iconFile));
        NaviUiManager.getInstance().showNaviViewAnimated(NaviUiManager.getInstance().getTripInfoView());
    }

    @Override
    public void onSetDistanceToNextEvent(int distance) {
        // A zero or negative distance, or traffic being enabled, leaves the view unchanged.
        if (!NaviStore.getInstance().isTrafficEnabled() && distance > 0) {
            manager.currentRoute = NaviStore.getInstance().getRouteData();
            if (manager.currentRoute == null || manager.currentRoute.getStations() == null || manager.currentRoute.getStations().size() <= 0) {
                AppLog.error("YTDIDI", "--司机端log：onSetDistanceToNextEvent 方法中，可能获取到的 mRouteInfoResponse ==null");
                return;
            }
            roadName = OrderRouteUtil.getPassengerInfo();
            // The unit switches at 1000: a distance of 1500 shows as "1.50km " and 999 shows as
            // "999m ". String.format uses the default locale, so the decimal separator can differ.
            if (distance >= 1000) {
                NaviUiManager.getInstance().getTripInfoView().updateNavi(1, ((Station) manager.currentRoute.getStations().get(0)).getAddress(), "00:00", roadName, String.format("%.2f", new Object[]{Float.valueOf(((float) distance) / 1000.0f)}) + "km ");
                NaviUiManager.getInstance().showNaviViewAnimated(NaviUiManager.getInstance().getTripInfoView());
                return;
            }
            NaviUiManager.getInstance().getTripInfoView().updateNavi(1, ((Station) manager.currentRoute.getStations().get(0)).getAddress(), "00:00", roadName, distance + "m ");
            NaviUiManager.getInstance().showNaviViewAnimated(NaviUiManager.getInstance().getTripInfoView());
        }
    }

    @Override
    public void onRecomputeRouteStarted() {
        AppLog.error("YTDIDI", "--导航sdk回调：onRecomputeRouteStarted");
        NaviUiManager.getInstance().showRouteRecalculating();
    }

    @Override
    public void onSetNextRoadName(String roadName) {
        if (!NaviStore.getInstance().isTrafficEnabled()) {
            // This is gated on the same traffic flag as the distance updates.
            NaviUiManager.getInstance().getTripInfoView().setNaviRoadText(roadName);
            NaviUiManager.getInstance().showNaviViewAnimated(NaviUiManager.getInstance().getTripInfoView());
        }
    }
}
