/*
 * Lazily created singleton that drives the trip-info bar. It builds NaviComponent presenters on
 * demand, fills their view with icon, road and distance text, and passes that view to the
 * registered IUiController with an animation type. Every call that reaches the controller first
 * checks that setUiController supplied one, and only logs when it did not. showTripInfo also marks
 * NaviStore ready, which makes showLoadingIfNotStarted fire once until that flag is cleared.
 * finishTrip cancels the countdown presenter held in NaviStore and posts code 6 to a
 * NaviMessageHandler; prepareWaitingBar replaces that presenter with a new WaitingCountdownTask.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.didichuxing.sofa.business.trade.IUiController;
import com.didichuxing.sofa.store.trip.model.Station;

import java.util.List;

/**
 * 界面管理器
 */

public class NaviUiManager {
    private static final String TAG = "NAVI_TRACE";

    // 初始化指令栏
    private NaviComponent tripInfoViewFactory;
    /**
     * A separate component from tripInfoViewFactory, so getNaviView and getTripInfoView return
     * different presenters, each built once on first request.
     */
    private NaviComponent naviViewFactory;
    // 上下文
    private Context context;
    // 指令栏控制器
    private IUiController uiController;

    /**
     * Holder idiom: the JVM initializes this nested class, and so the singleton, on the first
     * getInstance call, using the Application context from ContextProvider.
     */
    private static final class InstanceHolder {
        private static final NaviUiManager instance = new NaviUiManager(
                ContextProvider.get(Application.class));

        private InstanceHolder() {
        }
    }

    public static NaviUiManager getInstance() {
        return InstanceHolder.instance;
    }

    private NaviUiManager(Context context) {
        this.context = context;
    }


    /**
     * Every show, title and menu call goes through this controller. A null is accepted and only
     * logged, after which those calls log instead of acting.
     */
    public void setUiController(IUiController controller) {
        uiController = controller;
        AppLog.error(TAG, "--司机端log：初始化指令栏控制器 --- mainUiController == null " + (controller == null));
    }

    public IUiController getUiController() {
        return uiController;
    }

    /**
     * 指令栏与其容器
     */
    public NaviPresenter getTripInfoView() {
        // Built on first request and reused afterwards; the cast below requires the component's
        // presenter to be a NaviPresenter.
        if (tripInfoViewFactory == null) {
            tripInfoViewFactory = new NaviComponent(context, null);
        }
        return (NaviPresenter) tripInfoViewFactory.getPresenter();
    }

    public NaviPresenter getNaviView() {
        if (naviViewFactory == null) {
            naviViewFactory = new NaviComponent(context, null);
        }
        return (NaviPresenter) naviViewFactory.getPresenter();
    }

    /**
     * Goes through updateTripInfoContainerView, so a missing controller or a missing view is
     * logged rather than shown.
     */
    public void showNaviViewWithAlert(NaviPresenter alertBarView) {
        updateTripInfoContainerView(alertBarView, IUiController.TripInfoViewAnimationType.ALERT);
    }

    /**
     * The duration is passed to the controller together with right-to-left translation; finishTrip
     * passes 2000.
     */
    public void showStaticNaviView(final NaviPresenter naviBarView, int duration) {
        if (uiController != null) {
            uiController.updateTripInfoView(naviBarView.getNaviView(),
                    IUiController.TripInfoViewAnimationType.TRANSLATE_RTL, duration);
        } else {
            AppLog.error(TAG, "--司机端log：更新指令栏异常 setStaticNaview2 --- mMainUiController ==null");
        }
    }

    public void showNaviViewAnimated(final NaviPresenter naviBarView) {
        if (uiController != null) {
            uiController.showTripInfoViewWithAnimation(naviBarView.getNaviView(), IUiController.TripInfoViewAnimationType.TRANSLATE_RTL);
        } else {
            AppLog.error(TAG, "--司机端log：更新指令栏异常 setStaticNaview1 --- mMainUiController ==null");
        }

    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // A null or empty title is logged but is still passed to the controller.
        if (uiController == null) {
            AppLog.error(TAG, "--司机端log：设置标题栏的名称时 mMainUiController ==null");
        } else {
            if (title == null || title.isEmpty()) {
                AppLog.error(TAG, "--司机端log：设置标题栏的名称时 title ==null 或者 title 为空字符串");
            }
            AppLog.error(TAG, "--司机端log：设置标题栏的名称时 title:" + title);
            uiController.setTitle(title);
        }
    }

    /**
     * 处理更多设置
     *
     * @param type 更多设置参数
     */
    public void handleMoreAction(int type) {
        if (uiController == null) {
            AppLog.error(TAG, "--司机端log：处理更多设置时 mMainUiController ==null");
        } else {
            AppLog.error(TAG, "--司机端log：处理更多设置 setMoreActionByMainUiController");
            uiController.setMoreActionViewVisibility(type);
        }
    }

    /**
     * 更新指令栏容器
     *
     * @param animationType 动画效果
     */
    public void updateTripInfoContainer(IUiController.TripInfoViewAnimationType animationType) {
        // Always shows the trip-info presenter's view, whereas updateTripInfoContainerView takes
        // the presenter to show as a parameter.
        if (uiController == null) {
            AppLog.error(TAG, "--司机端log：更新指令栏容器时 mMainUiController ==null");
        } else {
            uiController.showTripInfoViewWithAnimation(getTripInfoView().getNaviView(), animationType);
        }
    }

    /**
     * 更新指令栏容器
     *
     * @param tripInfoView  传入指令栏容器数据
     * @param animationType 动画效果
     */
    public void updateTripInfoContainerView(NaviPresenter tripInfoView, IUiController.TripInfoViewAnimationType animationType) {
        if (uiController == null) {
            AppLog.error(TAG, "--司机端log：更新指令栏容器时 mMainUiController ==null");
        } else if (tripInfoView.getNaviView() == null) {
            AppLog.error(TAG, "--司机端log：更新指令栏容器时 naviView ==null");
        }else {
            uiController.showTripInfoViewWithAnimation(tripInfoView.getNaviView(), animationType);
        }
    }

    public void showLoadingIfNotStarted() {
        // Fires only when neither paused nor ready; because showTripInfo sets ready, a second call
        // does nothing until ready is reset.
        if (!NaviStore.getInstance().isPaused() && !NaviStore.getInstance().isReady()) {
            showTripInfo(0, "请稍候", "加载中...");
        }
    }

    private void showTripInfo(int iconType, String roadName, String distance) {
        NaviStore mainStore = NaviStore.getInstance();
        // Marks ready before drawing, and this suppresses later showLoadingIfNotStarted calls.
        mainStore.setReady(true);
        getTripInfoView().getNaviView().showNaviInfo(iconType, roadName, distance);
        // Display goes through updateTripInfoContainer, so without a controller the text is set
        // but never shown.
        updateTripInfoContainer(IUiController.TripInfoViewAnimationType.TRANSLATE_RTL);
    }

    public void showLoading() {
        showTripInfo(0, "请稍候", "加载中...");
    }

    public void showRouteRecalculating() {
        showTripInfo(0, "请稍候", "路线重新规划...");
    }

    public void showItineraryChanged() {
        showTripInfo(0, "行程改变", "路线重新规划...");
    }

    public void onRouteCalculateFailed() {
        AppLog.error(TAG, "--司机端log：算路失败，展示loading");
        NaviStore store = NaviStore.getInstance();
        // Always unmutes. Only when a first station exists does it toast and show a bar naming
        // that station with a loading label; a null or empty list gets a log instead.
        store.setMuted(false);
        List<Station> stations = NaviStore.getInstance().getStations();
        if (stations == null || stations.size() < 1) {
            AppLog.error(TAG, "--司机端log：算路失败，显示加载中时  stations==null 或者 stations.size()==0");
            return;
        }
        NaviToast.showNow("前往" + stations.get(0).getAddress());
        showTripInfo(0, "前往" + stations.get(0).getAddress(), "加载中...");
    }


    public void finishTrip(int orderStatus, boolean isManualFinishTrip, boolean needReserve, RouteData navRouteInfo) {
        // Cancels the countdown held in NaviStore before the end-of-trip bar is drawn.
        if (NaviStore.getInstance().getPresenter() != null) {
            NaviStore.getInstance().getPresenter().cancel();
        } else {
            AppLog.error(TAG, "--司机端log：取消倒计时 getShowCount ==null");
        }
        NaviStore store = NaviStore.getInstance();
        // Setting deviated also stops the code-12 seat-belt prompt in NaviMessageHandler.
        store.setDeviated(true);
        String address = "";
        // With no route stations, or with orderStatus 2, the bar shows an empty address; status 1
        // uses the first station's address. Any other status leaves the text unchanged, but the
        // icon, display, toast and title steps still run.
        if (navRouteInfo == null || navRouteInfo.getStations() == null || navRouteInfo.getStations().size() <= 0) {
            getTripInfoView().updateNavi(4, address, "00:00", null, "", isManualFinishTrip);
        } else {
            switch (orderStatus) {
                case 1:
                    address = ((Station) navRouteInfo.getStations().get(0)).getAddress();
                    getTripInfoView().updateNavi(4, address, "00:00", null, "", isManualFinishTrip);
                    break;
                case 2:
                    getTripInfoView().updateNavi(4, address, "00:00", null, "", isManualFinishTrip);
                    break;
                default:
                    break;
            }
        }
        getTripInfoView().getNaviView().setNaviIvBitmap(
                DriverUiHelper.getInstance().loadBitmap("sofa_trip_icon_station.png"));
        showStaticNaviView(getTripInfoView(), 2000);
        // A manual finish always reports stopping; otherwise the message follows OrderStore's
        // stop-receiving flag.
        if (isManualFinishTrip) {
            NaviToast.show("行程结束，停止接单");
        } else if (!OrderStore.getInstance().isStopReceiveOrder()) {
            NaviToast.show("行程结束，继续接单");
        } else {
            NaviToast.show("行程结束，停止接单");
        }
        NaviUiManager.getInstance().setTitle("行程结束");
        NaviUiManager.getInstance().handleMoreAction(4);
        // getVoiceSettings holds the NaviMessageHandler. When it is absent, a new one is created
        // and stored for reuse, then code 6 makes the route controller finish the route.
        NaviMessageHandler handler = NaviStore.getInstance().getVoiceSettings();
        if (handler == null) {
            AppLog.error(TAG, "--司机端log：发送即刻消息时 handler ==null，并设置");
            handler = new NaviMessageHandler();
            NaviStore.getInstance().setVoiceSettings(handler);
        }
        handler.sendEmptyMessage(6);
    }
    public void prepareWaitingBar() {
        int seconds = NaviStore.getInstance().getRouteSegment();
        int retryCount = NaviStore.getInstance().getRetryCount();

        AppLog.error(TAG, "--司机端log：准备展示等待指令栏 " + seconds + "--" + retryCount);
        RouteInfo route = NaviStore.getInstance().getRouteInfo();
        // Needs a RouteInfo and runs once per pause: it sets paused itself, so repeated calls are
        // ignored until paused is cleared.
        if (!NaviStore.getInstance().isPaused() && route != null) {
            // A non-positive segment value falls back to retryCount, or to 0. Example: segment 0
            // and retryCount 30 give 30 s, so a 30000 ms countdown ticking every 1000 ms.
            if (seconds <= 0) {
                if (retryCount > 0) {
                    seconds = retryCount;
                } else {
                    seconds = 0;
                }
            }
            NaviStore.getInstance().setPaused(true);
            NaviStore.getInstance().setMuted(false);
            if (NaviStore.getInstance().getPresenter() != null) {
                NaviStore.getInstance().getPresenter().cancel();
            }
            // The waiting duration is reported only while autoPlay is set, and clearing it keeps
            // this to one report.
            if (NaviStore.getInstance().isAutoPlay()) {
                NaviEventReporter.getInstance().reportWaitingDuration(seconds);
                NaviStore.getInstance().setAutoPlay(false);
            }
            int millis = seconds * 1000;
            WaitingCountdownTask waitingCountdownTask = new WaitingCountdownTask(millis, 1000L, route);
            NaviStore.getInstance().setPresenter(waitingCountdownTask);
            if (NaviStore.getInstance().getPresenter() != null) {
                NaviStore.getInstance().getPresenter().start();
            } else {
                AppLog.error(TAG, "--司机端log：开启倒计时 getShowCount ==null");
            }
        }


    }
}
