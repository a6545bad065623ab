/*
 * Handles integer message codes posted to this Handler, turning each into calls on the shared
 * NaviRouteController, NaviManager, NaviStore flags and toasts, using the stations and route data
 * given at construction. Codes 1 and 7 start guidance only while NaviStore reports started. Code 7
 * also queues follow-ups to this same handler: 11 or 12 after 3 seconds, depending on simulation,
 * and 8 after 15 seconds. Code 8 compares the remaining distance with the value recorded before it
 * to decide whether the car has moved, and warns the driver to depart when it has not.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.didichuxing.sofa.store.trip.model.Station;

import java.util.List;

/**
 * 导航相关消息的处理
 */

public class NaviMessageHandler extends Handler {
    private static final String TAG = "NAVI_TRACE";

    private NaviRouteController naviRouteController = null;
    /**
     * Stations and route data are set only by the constructors; the no-argument constructor leaves
     * both null, so the codes that pass them on pass null.
     */
    private List<Station> stations = null;
    private RouteData navRouteInfo = null;
    /**
     * Baseline remaining distance, written by code 7 and by code 8 when the distance changes; code
     * 8 compares against it. It starts at 1, the same reading for which code 7 skips arming the
     * check.
     */
    private int lastRefreshValue = 1;

    /**
     * Used by NaviUiManager.finishTrip, which needs only code 6 and no stations.
     */
    public NaviMessageHandler() {
        naviRouteController = NaviRouteController.getInstance();
    }

    public NaviMessageHandler(List<Station> stations) {
        naviRouteController = NaviRouteController.getInstance();
        this.stations = stations;
    }

    public NaviMessageHandler(List<Station> stations, RouteData navRouteInfo) {
        naviRouteController = NaviRouteController.getInstance();
        this.stations = stations;
        this.navRouteInfo = navRouteInfo;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // When navigation is not started, this logs and returns before starting guidance,
                // showing no toast.
                if (!NaviStore.getInstance().isStarted()) {
                    AppLog.error(TAG, "--司机端log：调起 开始导航 条件不允许  --1");
                    return;
                }
                NaviManager.getInstance().startGuide(false, false);
                naviRouteController.onGuideStarted();
                // The destination toast needs a non-null, non-empty list whose first entry is
                // non-null.
                if (stations != null && !stations.isEmpty() && stations.get(0) != null) {
                    NaviToast.show("前往" + stations.get(0).getAddress());
                }
                break;
            case 2:
                this.naviRouteController.updateRoute(navRouteInfo);
                break;
            case 3:
                // Code 3 recalculates only while the map is following; code 5 recalculates only
                // while NaviStore reports off-route.
                if (NaviStore.getInstance().isStarted() && NaviStore.getInstance().isMapFollowing()) {
                    naviRouteController.recalculateRoute(stations);
                }
                break;
            case 4:
                naviRouteController.updateStations(stations);
                break;
            case 5:
                if (NaviStore.getInstance().isStarted() && NaviStore.getInstance().isOffRoute()) {
                    naviRouteController.recalculateRoute(stations);
                }
                break;
            case 6:
                naviRouteController.finishRoute();
                break;
            case 7:
                if (!NaviStore.getInstance().isStarted()) {
                    AppLog.error(TAG, "--司机端log：调起 开始导航 条件不允许  --2");
                    return;
                }
                NaviManager.getInstance().startGuide(true, false);
                naviRouteController.onGuideStarted();
                if (stations != null && !stations.isEmpty() && stations.get(0) != null) {
                    // In simulation the destination toast is deferred to code 11 after 3 s.
                    // Otherwise it shows now, and code 12 follows after 3 s with the seat-belt
                    // prompt.
                    if (NaviStore.getInstance().isSimulating()) {
                        sendEmptyMessageDelayed(11, 3000L);
                    } else {
                        NaviToast.show("前往" + stations.get(0).getAddress());
                        sendEmptyMessageDelayed(12, 3000L);
                    }
                }
                // Records the current remaining distance as the baseline and arms one stationary
                // check (code 8) 15 s later; a reading of 1 skips both.
                if (NaviStore.getInstance().getRemainingDistance() != 1) {
                    lastRefreshValue = NaviStore.getInstance().getRemainingDistance();
                    sendEmptyMessageDelayed(8, 15000L);
                }
                break;
            case 8:
                if (!NaviStore.getInstance().isStarted()) {
                    return;
                }
                // Any change counts as movement: the baseline moves and no warning appears.
                // Example: baseline 500 and reading 480 make 480 the baseline; a later code 8 that
                // still reads 480 reaches the stay check.
                if (NaviStore.getInstance().getRemainingDistance() != lastRefreshValue) {
                    lastRefreshValue = NaviStore.getInstance().getRemainingDistance();
                } else {
                    // In compass mode the stationary case does nothing.
                    if (!NaviStore.getInstance().isCompassMode()) {
                        naviRouteController.checkStayLocation(NaviStore.getInstance().getCurrentLocation());
                        // The warning appears only if the controller still reports not departed
                        // after checking the current location.
                        if (!naviRouteController.hasDeparted()) {
                            NaviToast.showWarning("请立即出发，注意后方车辆");
                        }
                    }
                }
                break;
            case 9:
                NaviUiManager.getInstance().onRouteCalculateFailed();
                break;
            case 10:
                boolean shouldDepart = false;
                // Depends on enum declaration order: only trip states with ordinal 1 or 2 call for
                // departure, so reordering that enum changes which states warn.
                switch (NaviStore.getInstance().getTripState().ordinal()) {
                    case 1:
                    case 2:
                        shouldDepart = true;
                        break;
                }
                if (!NaviStore.getInstance().isArrived() && !NaviStore.getInstance().isCompassMode() && shouldDepart) {
                    NaviToast.showWarning("请立即出发，注意后方车辆");
                }
                break;
            case 11:
                // Code 7 posts this only after its checks showed the station list non-empty and
                // its first entry non-null.
                NaviToast.show("前往" + stations.get(0).getAddress());
                break;
            case 12:
                // Requires GPS and no deviation, then clears hasGps so another code 12 shows
                // nothing until the flag is set again.
                if (NaviStore.getInstance().isHasGps() && !NaviStore.getInstance().isDeviated()) {
                    NaviStore.getInstance().setHasGps(false);
                    NaviToast.showNow("请车上乘客系好安全带");
                }
                break;
        }

    }
}
