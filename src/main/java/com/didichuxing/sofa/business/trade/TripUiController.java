/*
 * Coordinates the trip screen's bottom bar and its sliding trip-info container in response to
 * trip, order, map-gesture and location events. The constructor takes both views from a
 * TripUiProvider, installs a ticket-check component as the drawer content, attaches helper
 * listener objects to the bar, container, map and NaviEventReporter, and subscribes to EventBus;
 * release detaches the handler, EventBus and reporter parts. State methods pick what the bar shows
 * from the trip state, the driver's online status and the distance to the active station. Two
 * flags gate these methods, waitForTripInfoContainerClose and canShowBottomBar.
 */
package com.didichuxing.sofa.business.trade;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.trade.view.SofaTripInfoContainer;
import com.didichuxing.sofa.component.bottombar.BottomBarStatePriority;
import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;
import com.didichuxing.sofa.navi.biz.event.NewTripEvent;
import com.didichuxing.sofa.store.trip.model.Station;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.tencent.map.geolocation.TencentLocation;

import org.greenrobot.eventbus.Subscribe;

import unnamed.BottomBarComponent;
import unnamed.BottomBarStateListener;
import unnamed.CheckTicketComponent;
import unnamed.CheckTicketManager;
import unnamed.DriverSession;
import org.greenrobot.eventbus.EventBus;
import unnamed.GeoDistanceUtil;
import unnamed.FrozenStateListener;
import unnamed.LocationManager2;
import unnamed.LoggerFactory2;
import unnamed.MapApi;
import unnamed.MapHost;
import unnamed.NaviEventReporter;
import unnamed.OrderStore;
import unnamed.TaggedLogger;
import unnamed.TripControllerCondition;
import unnamed.TripInfoContainerListener;
import unnamed.TripInfoContainerProvider;
import unnamed.TripMapGestureHandler;
import unnamed.TripStateListener;
import unnamed.TripUiRefreshTask;
import unnamed.WaitForCloseRunnable;

/**
 * 主页面视图控制
 */
public class TripUiController implements BottomBarStateListener, IUiController {

    private static final TaggedLogger LOG = LoggerFactory2.getLogger(TripUiController.class.getSimpleName());
    /**
     * Delay in milliseconds before hideRunnable runs after showOrHideBottomBar clears the bar
     * state.
     */
    private static final int HIDE_DELAY_MS = 5000;
    /**
     * Any other value passed to updateTripInfoView schedules a timed close of the trip-info
     * container.
     */
    public static final int NO_DURATION = -1;

    /*
     * 抽屉式layout布局
     */
    private SofaTripInfoContainer tripInfoContainer;
    private CheckTicketComponent drawerContent;
    private Handler handler;
    /**
     * One TripUiRefreshTask, created on first need and reused, so removeCallbacks can cancel the
     * instance that was posted.
     */
    private Runnable hideRunnable;
    private BottomBarComponent bottomBar;
    private Context context;
    private TripUiProvider provider;
    private NaviEventReporter.OrderStateListener orderStateListener;
    private NaviEventReporter.OrderEventListener orderEventListener;
    private MapApi.GestureListenerAdapter drawerListener;
    private SofaTripInfoContainer.DrawerStateListener containerListener;
    /**
     * Set by updateTripInfoView when it is given a duration. While true, setStateOnline,
     * setStateOnlineWithEnterAnimation, setStateUnknown and showOrHideBottomBar return without
     * acting. Only the static setter clears it.
     */
    private boolean waitForTripInfoContainerClose = false;
    /**
     * Cleared by setStateNewOrder and set again by onNewTrip; while false, the bar is not toggled
     * or cleared.
     */
    private boolean canShowBottomBar = true;

    /**
     * Changed only through changeWaitingState; read by isForceToWait and isTimeOut.
     */
    private WaitingState waitingState = WaitingState.FREE;

    public enum WaitingState {
        FREE,
        FORCE_TO_WAIT,
        TIME_OUT
    }

    public interface TripUiProvider extends MapHost, TripInfoContainerProvider {
        BottomBarComponent getBottomBar();
    }

    // Accessors used by the listener and task classes
    public static void changeWaitingState(TripUiController controller, WaitingState state) {
        controller.updateWaitingState(state);
    }

    public static boolean isWaitingTimeOut(TripUiController controller) {
        return controller.isTimeOut();
    }

    /**
     * Returns the value it stored, so a caller can use the assignment as an expression.
     */
    public static boolean setWaitForTripInfoContainerClose(TripUiController controller, boolean wait) {
        controller.waitForTripInfoContainerClose = wait;
        return wait;
    }

    public static void requestCloseTripInfoContainer(TripUiController controller) {
        controller.closeTripInfoContainer();
    }

    public static TripUiProvider getProvider(TripUiController controller) {
        return controller.provider;
    }

    public static void requestUpdateCheckTicketList(TripUiController controller) {
        controller.updateCheckTicketList();
    }

    public static TaggedLogger getLogger() {
        return LOG;
    }

    public static void requestUpdateTripInfoContainerHeight(TripUiController controller) {
        controller.updateTripInfoContainerHeight();
    }

    public static SofaTripInfoContainer getTripInfoContainer(TripUiController controller) {
        return controller.tripInfoContainer;
    }

    public static boolean checkHasGetOnPassengers(TripUiController controller) {
        return controller.hasGetOnPassengers();
    }

    public static BottomBarComponent getBottomBar(TripUiController controller) {
        return controller.bottomBar;
    }

    public static void notifyTripInfoContainerClose(TripUiController controller) {
        controller.onTripInfoContainerClose();
    }

    /**
     * With a null provider the constructor returns after storing the context, leaving handler, bar
     * and container null and registering nothing. The bar must be set before addListener reads its
     * presenter, and the container before it receives the drawer view.
     */
    public TripUiController(Context context, TripUiProvider provider) {
        this.context = context;

        if (provider == null) {
            LOG.error("UI provider is null !");
            return;
        }

        this.provider = provider;
        this.handler = new Handler();

        setTripInfoContainer(provider.getTripInfoContainer());
        setBottomBar(provider.getBottomBar());

        drawerContent = new CheckTicketComponent(context, null);
        drawerContent.addListener(bottomBar.getPresenter2());
        tripInfoContainer.setDrawerContentView((View) drawerContent.getView());

        registerListeners();

        EventBus.getDefault().register(this);
    }

    /**
     * Runs only after the provider is known to be non-null, so getMapFragment can be called
     * directly.
     */
    private void registerListeners() {
        if (bottomBar != null) {
            bottomBar.setCondition(new TripControllerCondition(this));
        }

        if (tripInfoContainer != null) {
            tripInfoContainer.setDrawerStateListener(getContainerListener());
        }

        if (provider.getMapFragment() != null) {
            provider.getMapFragment().setMapListener(getDrawerCallback());
        }

        NaviEventReporter.getInstance().addOrderStateListener(getOrderStateListener());
        NaviEventReporter.getInstance().addOrderEventListener(getOrderEventListener());
    }

    /**
     * Created once and kept, so the registered object and the one later referenced are the same.
     */
    private MapApi.GestureListener getDrawerCallback() {
        if (drawerListener == null) {
            drawerListener = new TripMapGestureHandler(this);
        }
        return drawerListener;
    }

    private SofaTripInfoContainer.DrawerStateListener getContainerListener() {
        if (containerListener == null) {
            containerListener = new TripInfoContainerListener(this);
        }
        return containerListener;
    }

    /**
     * release removes the instances stored in these fields, so it can detach only what
     * registerListeners created here.
     */
    private NaviEventReporter.OrderStateListener getOrderStateListener() {
        if (orderStateListener == null) {
            orderStateListener = new TripStateListener(this);
        }
        return orderStateListener;
    }

    private NaviEventReporter.OrderEventListener getOrderEventListener() {
        if (orderEventListener == null) {
            orderEventListener = new FrozenStateListener(this);
        }
        return orderEventListener;
    }

    private void updateCheckTicketList() {
        LOG.debug("updateCheckTicketList");
        if (drawerContent != null) {
            drawerContent.refreshPassengers();
        }
    }

    private void collapseBottomBar() {
        if (bottomBar != null) {
            bottomBar.resetState();
        }
    }

    /**
     * A driver who is offline, or online but no longer receiving orders, gets the animated offline
     * bar. Otherwise the animated online bar is shown, which is still skipped while the wait flag
     * is set.
     */
    private void onTripInfoContainerClose() {
        boolean driverOffline = !isDriverOnline();
        LOG.debug("onTripInfoContainerClose driverOffline: " + driverOffline);
        if (driverOffline || OrderStore.getInstance().isStopReceiveOrder()) {
            setStateOfflineWithEnterAnimation(BottomBarStatePriority.API_CALLBACK);
        } else {
            setStateOnlineWithEnterAnimation(BottomBarStatePriority.API_CALLBACK);
        }
    }

    private boolean isDriverOnline() {
        // A missing session counts as offline.
        return DriverSession.getCurrent() != null && DriverSession.getCurrent().isOnline();
    }

    /**
     * Does nothing when the constructor left the handler null.
     */
    private void postDelayed(Runnable r, long duration) {
        LOG.debug("postDelayed mPostHandler: " + handler + " r: " + r + " duration: " + duration);
        if (handler != null) {
            handler.postDelayed(r, duration);
        }
    }

    /**
     * True only when a last location, a trip and an active station all exist, the trip is
     * ON_THE_WAY, and the distance GeoDistanceUtil computes is at most 100. Coordinates are passed
     * longitude first.
     */
    private boolean isNearByStation() {
        TencentLocation location = LocationManager2.getInstance().getLastLocation();
        if (location == null || Trip.getInstance() == null || Trip.getInstance().getActiveStation() == null) {
            LOG.debug("nearByStation() location or trip or next station is null and return false");
            return false;
        }

        LOG.debug("nearByStation Trip.getDefault().getState(): " + Trip.getInstance().getState());
        if (Trip.getInstance() == null || Trip.getInstance().getState() == TripState.ON_THE_WAY) {
            Station station = Trip.getInstance().getActiveStation();

            double distance = GeoDistanceUtil.calculateDistance(location.getLongitude(), location.getLatitude(),
                    station.getLongitude(), station.getLatitude());
            LOG.debug("nearByStation distance: " + distance);

            if (distance <= 100) {
                return true;
            }
        }
        return false;
    }

    private void closeTripInfoContainer() {
        if (tripInfoContainer != null) {
            tripInfoContainer.closeDrawer();
        }
    }

    private void showTripInfoContainer() {
        if (tripInfoContainer != null) {
            tripInfoContainer.closeDrawerAndMaybeHide(true);
        }
    }

    private void updateTripInfoContainerHeight() {
        if (tripInfoContainer == null || tripInfoContainer.getLayoutParams() == null) {
            return;
        }

        // Only more than four passengers fixes the height: a top view 1800 high and a bar
        // measuring 200 give 1600. Any exception falls back to a 400dp resource, and four or fewer
        // passengers use WRAP_CONTENT.
        if (hasGetOnPassengers() && CheckTicketManager.getInstance().getOrderPassengers().size() > 4) {
            try {
                int maxHeight = provider.getTopView().getHeight();
                int bottomBarHeight = ((SofaBottomBarView) bottomBar.getView()).getMeasuredHeight();
                tripInfoContainer.getLayoutParams().height = maxHeight - bottomBarHeight;
            } catch (Exception e) {
                LOG.error("updateTripInfoContainerHeight e: " + e);
                tripInfoContainer.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.provider_400dp);
            }
        } else {
            tripInfoContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public boolean isForceToWait() {
        return waitingState == WaitingState.FORCE_TO_WAIT;
    }

    private boolean isTimeOut() {
        return waitingState == WaitingState.TIME_OUT;
    }

    private void updateWaitingState(WaitingState newState) {
        LOG.debug("updateWaitingState cur: " + waitingState + " new: " + newState);
        this.waitingState = newState;
    }

    private boolean hasGetOnPassengers() {
        boolean result = CheckTicketManager.getInstance().hasPassengers();
        LOG.debug("hasGetOnPassengers " + result);
        return result;
    }

    /**
     * Skipped while a timed trip-info view is waiting to close. Otherwise it closes the trip info
     * and sets the bar from the driver's online status.
     */
    public void setStateUnknown(BottomBarStatePriority priority) {
        LOG.debug("setStateUnknown mTripInfoContainer: " + tripInfoContainer + " mWaitForTripInfoContainerClose: " + waitForTripInfoContainerClose);

        if (waitForTripInfoContainerClose) {
            return;
        }

        if (tripInfoContainer != null) {
            tripInfoContainer.closeTripInfo();
        }
        if (bottomBar != null) {
            if (isDriverOnline()) {
                bottomBar.setStateOnline(priority);
            } else {
                bottomBar.setStateOffline(priority);
            }
        }
    }

    @Subscribe
    public void onNewTrip(NewTripEvent event) {
        LOG.debug("onNewTrip mBottomBar: " + bottomBar);

        if (bottomBar != null) {
            setStateOnTheWay(BottomBarStatePriority.API_CALLBACK);
            canShowBottomBar = true;
        }
    }

    @Override
    public void setStateOffline(BottomBarStatePriority priority) {
        // The offline bar is applied only once the trip is in an ended state; during a live trip
        // the request is ignored. The two variants below follow the same rule and differ only in
        // the bar call.
        boolean hasTrip = !TripState.isEndedState(Trip.getInstance().getState());
        LOG.debug("setStateOffline hasTrip: " + hasTrip + " mWaitForTripInfoContainerClose: " + waitForTripInfoContainerClose);

        if (!hasTrip) {
            if (bottomBar != null) {
                bottomBar.setStateOffline(priority);
            }
        }
    }

    public void setStateOfflineWithEnterAnimation(BottomBarStatePriority priority) {
        boolean hasTrip = !TripState.isEndedState(Trip.getInstance().getState());
        LOG.debug("setStateOfflineWithEnterAnimation hasTrip: " + hasTrip + " mWaitForTripInfoContainerClose: " + waitForTripInfoContainerClose);

        if (!hasTrip) {
            if (bottomBar != null) {
                bottomBar.showOfflineAnimated(priority);
            }
        }
    }

    public void setStateOfflineWithInitialAnimation(BottomBarStatePriority priority) {
        boolean hasTrip = !TripState.isEndedState(Trip.getInstance().getState());
        LOG.debug("setStateOfflineWithInitialAnimation hasTrip: " + hasTrip + " mWaitForTripInfoContainerClose: " + waitForTripInfoContainerClose);

        if (!hasTrip) {
            if (bottomBar != null) {
                bottomBar.showOfflineInitial(priority);
            }
        }
    }

    @Override
    public void setStateOnline(BottomBarStatePriority priority) {
        // Unlike the offline methods, this method does not check the trip state; only the wait
        // flag holds it back.
        LOG.debug("setStateOnline mWaitForTripInfoContainerClose: " + waitForTripInfoContainerClose);

        if (waitForTripInfoContainerClose) {
            return;
        }

        if (bottomBar != null) {
            bottomBar.setStateOnline(priority);
        }
    }

    public void setStateOnlineWithEnterAnimation(BottomBarStatePriority priority) {
        LOG.debug("setStateOnlineWithEnterAnimation mWaitForTripInfoContainerClose: " + waitForTripInfoContainerClose);

        if (waitForTripInfoContainerClose) {
            return;
        }

        if (bottomBar != null) {
            bottomBar.showOnlineAnimated(priority);
        }
    }

    @Override
    public void setStateNewOrder(BottomBarStatePriority priority) {
        LOG.debug("setStateNewOrder");

        if (bottomBar != null) {
            bottomBar.hideBar();
        }
        // Stays false until onNewTrip, blocking showOrHideBottomBar and the clearState calls on
        // the on-the-way path.
        canShowBottomBar = false;
    }

    @Override
    public void setStateOnTheWay(BottomBarStatePriority priority) {
        LOG.debug("setStateOnTheWay");

        if (bottomBar != null) {
            // Near the station the bar shows the arrive highlight and is cleared if it may be
            // shown and isShown2 is false. Otherwise it shows on-the-way and is reset if isShown2
            // is true. Both paths end by closing the drawer through closeDrawerAndMaybeHide.
            if (isNearByStation()) {
                bottomBar.setStateArriveHighlight(priority);
                if (canShowBottomBar && !bottomBar.isShown2()) {
                    bottomBar.clearState();
                }
            } else {
                bottomBar.setStateOnTheWay(priority);
                if (bottomBar.isShown2()) {
                    bottomBar.resetState();
                }
            }
        }
        showTripInfoContainer();
    }

    public void setStateOnLocationChanged() {
        LOG.debug("setStateOnLocationChanged");

        // Acts only near the station; moving away does not switch the bar back to on-the-way here.
        if (bottomBar != null && isNearByStation()) {
            bottomBar.setStateArriveHighlight(BottomBarStatePriority.LOCATION_CHANGED);
            if (canShowBottomBar && !bottomBar.isShown2()) {
                bottomBar.clearState();
            }
        }
    }

    @Override
    public void setStateArriveHighlight(BottomBarStatePriority priority) {
        LOG.debug("setStateArriveHighlight");

        if (bottomBar != null) {
            bottomBar.setStateArriveHighlight(priority);
        }
    }

    @Override
    public void setStateWaiting(BottomBarStatePriority priority) {
        LOG.debug("setStateWaiting");

        if (bottomBar != null) {
            bottomBar.setStateWaiting(priority);
        }
    }

    @Override
    public void setTitle(String title) {
        if (tripInfoContainer != null) {
            tripInfoContainer.setTitle(title);
        }
    }

    @Override
    public void setMoreActionViewVisibility(int visibility) {
        if (tripInfoContainer != null) {
            tripInfoContainer.setMoreActionViewVisibility(visibility);
        }
    }

    @Override
    public void showTripInfoView(View tripInfoView) {
        updateTripInfoView(tripInfoView, TripInfoViewAnimationType.TRANSLATE_RTL, NO_DURATION);
    }

    @Override
    public void showTripInfoViewWithAnimation(View tripInfoView, TripInfoViewAnimationType type) {
        updateTripInfoView(tripInfoView, type, NO_DURATION);
    }

    @Override
    public void updateTripInfoView(View tripInfoView, TripInfoViewAnimationType type, int durationViewShown) {
        LOG.debug("updateTripInfoView tripInfoView: " + tripInfoView + " animationType: " + type + " durationViewShown: " + durationViewShown);

        if (tripInfoContainer != null) {
            // ALERT views go into the container's alert slot and every other type into the regular
            // slot; either way the container is then opened.
            if (type == TripInfoViewAnimationType.ALERT) {
                tripInfoContainer.setAlertTripInfoView(tripInfoView);
            } else {
                tripInfoContainer.setTripInfoView(tripInfoView);
            }

            tripInfoContainer.openTripInfo();
            tripInfoContainer.setMoreActionViewVisibility(View.VISIBLE);

            // With a duration, for example 3000, the bar is collapsed, the drawer is closed, and
            // WaitForCloseRunnable is posted for 3000 ms. The wait flag then blocks online
            // transitions until it is cleared.
            if (durationViewShown != NO_DURATION) {
                LOG.debug("updateTripInfoView exitBottomBar");
                collapseBottomBar();
                showTripInfoContainer();

                postDelayed(new WaitForCloseRunnable(this), durationViewShown);
                waitForTripInfoContainerClose = true;
            }
        }
    }

    /**
     * 显示或隐藏底部bar，会引起状态切换
     * bar状态自动切换
     */
    public void showOrHideBottomBar() {
        LOG.debug("showOrHideBottomBar mCanShowBottomBar: " + canShowBottomBar + " mBottomBar: " + bottomBar + " mWaitForTripInfoContainerClose: " + waitForTripInfoContainerClose);

        // Quiet while a new order holds the bar or a timed view is waiting, and also when the trip
        // has ended or there is no bar.
        if (!canShowBottomBar || waitForTripInfoContainerClose) {
            return;
        }

        boolean hasTrip = !TripState.isEndedState(Trip.getInstance().getState());
        LOG.debug("showOrHideBottomBar hasTrip: " + hasTrip);

        if (!hasTrip || bottomBar == null) {
            return;
        }

        // isBarShown is treated as meaning the bar is in its on-the-way state.
        boolean isStateOnTheWay = bottomBar.isBarShown();
        LOG.debug("showOrHideBottomBar isStateOnTheWay: " + isStateOnTheWay);

        if (isStateOnTheWay) {
            // Acts as a toggle. If isShown2 is true the bar is reset and the pending hide is
            // cancelled. Otherwise the state is cleared and hideRunnable is posted to run after
            // HIDE_DELAY_MS.
            if (bottomBar.isShown2()) {
                bottomBar.resetState();
                handler.removeCallbacks(hideRunnable);
            } else {
                bottomBar.clearState();
                if (hideRunnable == null) {
                    hideRunnable = new TripUiRefreshTask(this);
                }

                postDelayed(hideRunnable, HIDE_DELAY_MS);
            }
        } else if (!waitForTripInfoContainerClose) {
            if (!bottomBar.isShown2()) {
                bottomBar.clearState();
            }
        }
    }

    //-------------------------------------setter------------------------------------------

    private void setTripInfoContainer(SofaTripInfoContainer tripInfoContainer) {
        this.tripInfoContainer = tripInfoContainer;
    }

    private void setBottomBar(BottomBarComponent bottomBar) {
        this.bottomBar = bottomBar;
    }

    //-------------------------------------调用外面的接口------------------------------------

    public void setMoreActionOnClickListener(View.OnClickListener listener) {
        // Needs a non-null container, so the controller must have been built with a provider.
        tripInfoContainer.setMoreActionOnClickListener(listener);
    }

    public void release() {
        if (handler != null) {
            // Drops every pending runnable, including a scheduled WaitForCloseRunnable and
            // hideRunnable, so none of them runs after release.
            handler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);
        NaviEventReporter.getInstance().removeOrderStateListener(orderStateListener);
        NaviEventReporter.getInstance().removeOrderEventListener(orderEventListener);
    }
}
