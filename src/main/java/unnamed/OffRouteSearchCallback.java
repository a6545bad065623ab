package unnamed;

import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;

import java.util.ArrayList;

/**
 * The app's side of an off-route re-plan: the trip view shows the recalculation while it runs,
 * and the failure path when no new route came back.
 */
public class OffRouteSearchCallback implements TencentNavigationManager.SearchOffRouteCallback {
    private static final String TAG = "NAVI_TRACE";

    @Override
    public void onBeginToSearch() {
        NaviStore.getInstance().setRerouting(true);
        NaviUiManager.getInstance().showRouteRecalculating();
    }

    @Override
    public void onFinishToSearch(ArrayList<NaviRoute> naviRoutes, String msg) {
        NaviStore.getInstance().setRerouting(false);
        if (naviRoutes == null || naviRoutes.isEmpty()) {
            AppLog.error(TAG, "off-route search found no route: " + msg);
            NaviUiManager.getInstance().onRouteCalculateFailed();
        }
    }

    @Override
    public void onNavigationFence() {
        AppLog.error(TAG, "off-route search: the route enters a no-driving area");
    }

    @Override
    public void onOffRouteRetryFail() {
        NaviStore.getInstance().setRerouting(false);
        NaviUiManager.getInstance().onRouteCalculateFailed();
    }
}
