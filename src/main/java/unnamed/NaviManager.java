/*
 * Drives the navigation SDK through one shared instance. startNavi initialises the provider with
 * the location listener, the event callback and route options, startRoute asks for a route, and
 * startGuide starts guidance. Each route request is tagged with a step number held in NaviStore.
 * Its RouteSearchCallback checks that tag when the result arrives, so only the latest request is
 * handled. A handled result sets NaviStore's navigating flag and queues a delayed message on the
 * voice-settings handler, with a code that depends on the outcome and the store's state. The other
 * public methods forward straight to the provider. turnIndex and currentRoute are read and written
 * by NaviCallback2.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Application;
import android.content.Context;

import com.didichuxing.sofa.navi.biz.event.NewTripEvent;
import com.didichuxing.sofa.store.trip.model.Station;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;

import java.util.ArrayList;

public class NaviManager {
    int turnIndex = 0;
    RouteData currentRoute = null;
    /**
     * This is the delay in milliseconds before message 1, used after a successful route when the
     * remaining distance is 1 and no speech is active.
     */
    private int NAVI_RETURN_TIMEOUT = 3000;
    /**
     * Both listeners are created once per manager and keep this reference, so their writes to
     * turnIndex and currentRoute land on this instance.
     */
    private TencentLocationChangedListener locationListener = new LocationListener3(this);
    private TencentNavigationManager.TencentNaviCallback searchCallback = new NaviCallback2(this);
    private Context context;
    private NaviProvider sdkApi;

    /**
     * A null or empty list counts as failure. Failure sets navigating to true, shows a toast, may
     * post a NewTripEvent, and then queues message 9 after 2000 ms. Success sets navigating to
     * false and queues either message 1 or message 7.
     */
    private void handleRouteResult(ArrayList<NaviRoute> naviRoutes, String errMessage) {
        if (naviRoutes == null || naviRoutes.isEmpty()) {
            AppLog.error("YTDIDI", "--导航sdk回调：算路完成 失败  原因：" + errMessage);
            NaviStore.getInstance().setNavigating(true);
            NaviToast.show("导航规划失败");
            // The event carries the context, so it is posted only when a context exists. Otherwise
            // only a log line is written.
            if (NaviStore.getInstance().getRemainingDistance() == 1 && !NaviStore.getInstance().isSpeaking()) {
                if (this.context != null) {
                    EventBus.getDefault().post(new NewTripEvent(this, this.context));
                    AppLog.error("YTDIDI", "--导航sdk回调：算路完成 失败  通知显示滑块");
                } else {
                    AppLog.error("YTDIDI", "--导航sdk回调：算路完成 失败  通知显示滑块异常");
                }
            }
            // With no handler in the store, the delayed message is not sent and only a log line
            // records it.
            if (NaviStore.getInstance().getVoiceSettings() != null) {
                NaviStore.getInstance().getVoiceSettings().sendEmptyMessageDelayed(9, 2000);
            } else {
                AppLog.error("YTDIDI", "--司机端log：发送延迟消息时 handler ==null");
            }
        } else {
            NaviStore.getInstance().setNavigating(false);
            // With a remaining distance of 1 and no speech active, message 1 is queued after
            // NAVI_RETURN_TIMEOUT (3000 ms). Any other state gets message 7 after 1000 ms.
            if (NaviStore.getInstance().getRemainingDistance() == 1 && !NaviStore.getInstance().isSpeaking()) {
                AppLog.error("YTDIDI", "--导航sdk回调：算路完成 成功 01");
                if (NaviStore.getInstance().getVoiceSettings() != null) {
                    NaviStore.getInstance().getVoiceSettings().sendEmptyMessageDelayed(1, (long) this.NAVI_RETURN_TIMEOUT);
                } else {
                    AppLog.error("YTDIDI", "--司机端log：发送延迟消息时 handler ==null");
                }
            } else {
                AppLog.error("YTDIDI", "--导航sdk回调：算路完成 成功 02");
                if (NaviStore.getInstance().getVoiceSettings() != null) {
                    NaviStore.getInstance().getVoiceSettings().sendEmptyMessageDelayed(7, 1000);
                } else {
                    AppLog.error("YTDIDI", "--司机端log：发送延迟消息时 handler ==null");
                }
            }
        }
    }

    /**
     * Holds the step number read when the request was made, plus the route whose first station
     * names the destination on screen.
     */
    class RouteSearchCallback implements TencentNavigationManager.SearchRouteCallback {
        private final int requestId;
        private RouteData route;

        public RouteSearchCallback(int requestId2, RouteData route2) {
            this.requestId = requestId2;
            this.route = route2;
        }

        @Override
        public void onBeginToSearch() {
            AppLog.error("YTDIDI", "--导航sdk回调：开始算路");
            // Every later step reads station 0, so a missing route or an empty station list ends
            // the callback early.
            if (this.route == null || this.route.getStations() == null || this.route.getStations().size() == 0) {
                AppLog.error("YTDIDI", "--司机端log：开始算路---mNRouteInfoResponse == null");
                return;
            }
            // This branch runs only in the state where the remaining distance is 1, simulation is
            // on and no speech is active. It switches the view to a new-order display and turns
            // voice off.
            if (NaviStore.getInstance().getRemainingDistance() == 1 && NaviStore.getInstance().isSimulating() && !NaviStore.getInstance().isSpeaking()) {
                NaviUiManager.getInstance().getTripInfoView().updateNavi(0, ((Station) this.route.getStations().get(0)).getAddress(), "00:00", null, "");
                NaviUiManager.getInstance().getTripInfoView().setNaviBitmap(DriverUiHelper.getInstance().loadBitmap("sofa_trip_icon_car.png"));
                NaviUiManager.getInstance().showNaviViewAnimated(NaviUiManager.getInstance().getTripInfoView());
                NaviStore.getInstance().setVoiceEnabled(false);
                NaviUiManager.getInstance().setTitle("新订单");
                NaviToast.showMessage("接到新订单");
            }
            if (NaviStore.getInstance().isSpeaking()) {
                NaviUiManager.getInstance().setTitle("行程中");
            }
        }

        @Override
        public void onFinishToSearch(ArrayList<NaviRoute> naviRoutes, String errMessage) {
            AppLog.error("YTDIDI", "--导航sdk回调：算路完成");
            // results of an outdated route request are ignored
            if (this.requestId == NaviStore.getInstance().getStepIndex()) {
                // While the overview is active, results are only logged and skip
                // handleRouteResult, so the navigating flag and the handler messages stay
                // untouched.
                if (NaviStore.getInstance().isOverview()) {
                    if (naviRoutes == null || naviRoutes.isEmpty()) {
                        AppLog.error("YTDIDI", "--导航sdk回调：算路完成 --进入全览状态 算路失败 ");
                    }
                    AppLog.error("YTDIDI", "--导航sdk回调：算路完成 --进入全览状态 errMessage=" + errMessage);
                } else {
                    NaviManager.this.handleRouteResult(naviRoutes, errMessage);
                }
            }
        }
    }

    /**
     * The constructor is private, so InstanceHolder creates the only instance.
     */
    private NaviManager(Context context2) {
        this.context = context2;
        this.sdkApi = new TencentNaviProvider();
    }

    public static NaviManager getInstance() {
        return InstanceHolder.instance;
    }

    public void startNavi(MapView mapView) {
        // createRouteOptions also stores the options it builds in NaviStore, so each call replaces
        // the stored navigation config.
        this.sdkApi.initNavigation(this.context, mapView, this.locationListener, this.searchCallback, createRouteOptions());
    }

    public void startRoute(RouteData route) {
        // The increment must come before the callback is built. For example, step 4 becomes 5 and
        // the callback keeps 5; a later startRoute raises the step to 6, so the first callback no
        // longer matches and its result is ignored.
        NaviStore.getInstance().setStepIndex(NaviStore.getInstance().getStepIndex() + 1);
        this.sdkApi.startRouteCalculation(this.context, route.getLocation(), route.getLastPosition(), new RouteSearchCallback(NaviStore.getInstance().getStepIndex(), route));
    }

    public void startGuide(boolean isSimulate, boolean isVoiceOpen) {
        // Guidance starts only once NaviStore reports started. Otherwise the call is logged and
        // does nothing else.
        if (!NaviStore.getInstance().isStarted()) {
            AppLog.error("YTDIDI", "--司机端log：调起 开始导航 条件不允许  --3");
        } else {
            this.sdkApi.startNavigation(this.context, isSimulate, isVoiceOpen);
        }
    }

    public void resumeNavi() {
        // This forwards to the provider's stopNavigation.
        this.sdkApi.stopNavigation(this.context);
    }

    public void pauseNavi() {
        // This forwards to the provider's destroyNavigation.
        this.sdkApi.destroyNavigation(this.context);
    }

    public void showNotice(String str, int radius, String op) {
        this.sdkApi.onNaviStatusUpdate(this.context, str, radius, op);
    }

    public void updateLocation(TencentLocation mapLocation) {
        this.sdkApi.updateNaviLocation(this.context, mapLocation);
    }

    public void stopNavi() {
        // This forwards only to the provider's animateToCarPosition2.
        this.sdkApi.animateToCarPosition2(this.context);
    }

    private static NaviController createRouteOptions() {
        // The route name comes from NaviStore and the user id and token from UserSession, both
        // read at the moment this is called.
        NaviController options = new NaviController();
        options.setRouteName(NaviStore.getInstance().getRouteName());
        options.setUserId(UserSession.getInstance().getUserId());
        options.setToken(UserSession.getInstance().getToken());
        NaviStore.getInstance().setNavigationConfig(options);
        return options;
    }

    // lazily created singleton bound to the application context
    static final class InstanceHolder {
        /**
         * Class initialisation runs once, on the first getInstance call, so concurrent first calls
         * still share a single instance.
         */
        private static final NaviManager instance = new NaviManager(ContextProvider.get(Application.class));

        private InstanceHolder() {}
    }
}
