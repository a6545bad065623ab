/*
 * Hosts the main driver screen: it moves the host activity's shared map view into its own
 * container and builds the bottom bar, trip UI controller and trip-restore presenter. After that,
 * it turns EventBus events and location updates into bottom-bar states. onActivityCreated must run
 * before any handler fires, because the handlers use tripUiController and tripRestorePresenter
 * without null checks; EventBus registration happens at the end of onActivityCreated and onDestroy
 * undoes it. Driver online state is read from DriverSession and trip state from the Trip
 * singleton. Each trip change is also passed to the navigator, and to the activity when it
 * implements TripStateListener.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didichuxing.provider.event.DriverStateChangeEvent;
import com.didichuxing.provider.event.TripStateChangeEvent;
import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.login.event.AuthenticationChangeEvent;
import com.didichuxing.sofa.business.trade.IUiController;
import com.didichuxing.sofa.business.trade.TripUiController;
import com.didichuxing.sofa.business.trade.view.SofaTripInfoContainer;
import com.didichuxing.sofa.component.bottombar.BottomBarStatePriority;
import com.didichuxing.sofa.map.MapFragment;
import com.didichuxing.sofa.store.trip.event.TripChangeEvent;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;
import com.tencent.map.geolocation.TencentLocation;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements TripUiProvider, so the TripUiController built with this as its argument can reach the
 * bottom bar, the trip info container, the map fragment and the host's top and bottom views.
 */
public class EntranceFragment extends PresenterFragment implements TripUiController.TripUiProvider {

    /**
     * Static, so RestoreCallback logs through it as well.
     */
    static TaggedLogger logger = LoggerFactory2.getLogger(EntranceFragment.class.getSimpleName());

    /**
     * Application context taken in onActivityCreated; it is used for the bottom bar, for posted
     * driver-state events and for trip updates.
     */
    private Context context;
    /** 底部状态条交互 */
    private BottomBarComponent bottomBarPresenter;
    /** 订单流程上的title section */
    private SofaTripInfoContainer tripInfoContainer;
    /** 地图部分 */
    private RelativeLayout mapViewContainer;
    /** 由恢复行程的载体承接 */
    private TripRestorePresenter tripRestorePresenter;
    /** UI控制器 */
    TripUiController tripUiController;
    /**
     * Set in onActivityCreated and replaced in onFirstLocationChanged; onTripChanged reads this
     * stored value rather than fetching the singleton again.
     */
    private NavigationController navigationController;
    /**
     * Static, so one first-location flag is shared by every instance and survives re-creation of
     * the fragment. onLocationChanged sets it after the first valid location, and
     * RestoreCallback.onRestoreProceed clears it so the next valid location runs
     * onFirstLocationChanged again.
     */
    static boolean firstLocationChanged = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        // contentView must already hold the inflated layout, or the lookup yields null and
        // setVisibility throws; the trip info section starts hidden.
        tripInfoContainer = (SofaTripInfoContainer) contentView
                .findViewById(R.id.provider_activity_main_trip_top_container);
        tripInfoContainer.setVisibility(View.GONE);

        mapViewContainer = (RelativeLayout) contentView
                .findViewById(R.id.provider_activity_main_relative_layout_map_view_container);

    }

    @Override
    public int getLayoutId() {
        return R.layout.sofa_entrance_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        logger.debug("onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        context = getActivity().getApplicationContext();
        // The map view keeps its natural size and is pinned to the container's bottom edge.
        RelativeLayout.LayoutParams mapLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mapLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The map view belongs to the host's MapFragment and may still be attached elsewhere; a
        // View can have only one parent, so it is detached first or addView would throw
        // IllegalStateException. The activity must be a MapHost, since getMapFragment returns null
        // otherwise.
        if (getMapFragment().initMapView().getParent() != null) {
            ViewGroup parent = (ViewGroup) getMapFragment().initMapView().getParent();
            parent.removeView(getMapFragment().initMapView());
        }
        mapViewContainer.addView(getMapFragment().initMapView(), mapLayoutParams);
        // Order matters here: the controller must exist before the bar binds to it, before the
        // navigator receives it and before initDriverState uses it.
        bottomBarPresenter = new BottomBarComponent(context, (ViewGroup) contentView);
        tripUiController = new TripUiController(getContext().getApplicationContext(),
                this);
        tripUiController
                .setMoreActionOnClickListener(new SettingsClickListener(this));
        bottomBarPresenter.bindTrip(tripUiController);
        // The host's bottom view becomes the toolbar layout of the trip info section.
        tripInfoContainer.setMainToolbarLayout(getBottomView());
        tripRestorePresenter = new TripRestorePresenter(getActivity());
        tripRestorePresenter.setRestoreListener(new RestoreCallback(this));
        addPresenter(tripRestorePresenter, "TripRestorePresenter");
        addPresenter(bottomBarPresenter.getPresenter(),
                "SofaBottomBarPresenter");
        navigationController = NavigationController.getInstance();
        // The second argument is true here and false in onFirstLocationChanged; when no navigator
        // exists, only an error line is logged and the controller is not handed over.
        if (navigationController.getNavigator() != null) {
            navigationController.getNavigator().setUiController(getUiController(), true);
        } else {
            AppLog.error("YTDIDI", "--司机端log：设置UI控制器异常 -- "
                    + null);
        }
        // Runs before EventBus registration, so unless the fragment is still registered from an
        // earlier pass, it does not receive the DriverStateChangeEvent that initDriverState posts.
        initDriverState();
        // EventBus throws when the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sets the starting bar state only once trip restore has finished, choosing online or offline
     * from DriverSession at NORMAL priority. It then posts a DriverStateChangeEvent that also
     * carries whether the stored trip is in an ended state. If the presenter is missing or restore
     * is unfinished, nothing happens.
     */
    private void initDriverState() {
        boolean canInitialize = canInitialize();
        logger.debug("initDriverState canInitialize: " + canInitialize);
        if (canInitialize) {
            final DriverSession driverSession = DriverSession.getInstance();
            // A missing session counts as offline.
            boolean isDriverStateOnLine = driverSession != null && driverSession.isOnline();
            if (isDriverStateOnLine) {
                tripUiController.setStateOnlineWithEnterAnimation(BottomBarStatePriority.NORMAL);
            } else {
                tripUiController.setStateOfflineWithEnterAnimation(BottomBarStatePriority.NORMAL);
            }
            boolean isTripStateTerminate = TripState.isEndedState(Trip.getInstance().getState());
            EventBus.getDefault().post(new DriverStateChangeEvent(EntranceFragment.this, context, isDriverStateOnLine, isTripStateTerminate));
        }
    }

    /**
     * False before onActivityCreated creates the presenter.
     */
    private boolean canInitialize() {
        return tripRestorePresenter != null && tripRestorePresenter.isRestoreFinished();
    }

    /**
     * Both a null location and a coordinate that MapManager rejects count as invalid; only a valid
     * location can trigger onFirstLocationChanged.
     */
    private boolean isLocationValid(TencentLocation location) {
        boolean isLocationValid = location != null && MapManager.isValidCoordinate(location.getLongitude(), location.getLatitude());
        logger.debug("isLocationValid: " + isLocationValid);
        return isLocationValid;
    }

    /**
     * Called once per first valid location (see onLocationChanged); it hands the UI controller to
     * the navigator again, this time with false as the second argument.
     */
    private void onFirstLocationChanged() {
        logger.debug("onFirstLocationChanged");
        navigationController = NavigationController.getInstance();
        if (navigationController.getNavigator() != null) {
            navigationController.getNavigator().setUiController(getUiController(), false);
        } else {
            AppLog.error("YTDIDI", "--司机端log：设置UI控制器异常02 -- "
                    + null);
        }
        logger.debug("onFirstLocationChanged mTripRestore:" + tripRestorePresenter);
        if (tripRestorePresenter != null) {
            tripRestorePresenter.getMapFragment();
        }
    }

    private void cancelTripRestore() {
        tripRestorePresenter.getTopView();
    }

    /**
     * 只处理登录失效的情形
     */
    @Subscribe
    public void onAuthenticationChanged(AuthenticationChangeEvent event) {
        logger.debug("onAuthenticationChange " + event.hasToken());
        // Only a lost token is handled: the navigator's info is destroyed, and then the stored
        // trip is rewritten with a response that keeps its id but carries an unknown status.
        if (!event.hasToken()) {
            tripRestorePresenter.getUiController();
            NavigationController navigationController = NavigationController.getInstance();
            if (navigationController.getNavigator() != null) {
                navigationController
                        .getNavigator().destroyNaviInfo(2);
            } else {
                AppLog.error("YTDIDI", "--司机端log：销毁导航信息操作异常 FROM_LOGOUT -- "
                        + null);
            }
            TripInfoResponse tripInfoResponse = new TripInfoResponse();
            tripInfoResponse.setTripId(Trip.getInstance().getId());
            // The response's status field holds an enum ordinal, so UNKNOWN.ordinal() is how an
            // unknown state is written into it.
            tripInfoResponse.setStatus(TripState.UNKNOWN.ordinal());
            Trip.getInstance().updateFromResponse(context, tripInfoResponse);
        }
    }

    /**
     * Acts only on events whose trip is in an ended state, so a driver-state change during an
     * active trip leaves the bar alone. It uses API_CALLBACK priority, whereas the initial state
     * set in initDriverState uses NORMAL.
     */
    @Subscribe
    public void onDriverStateChanged(DriverStateChangeEvent event) {
        logger.debug("onDriverStateChangeEvent event: " + event + " trip status: " + Trip.getInstance().getState());
        if (event != null && event.getTripStateTerminate()) {
            if (event.getDriverStateOnline()) {
                tripUiController.setStateOnlineWithEnterAnimation(BottomBarStatePriority.API_CALLBACK);
            } else {
                tripUiController.setStateOfflineWithEnterAnimation(BottomBarStatePriority.API_CALLBACK);
            }
        }
    }

    /**
     * The restore presenter sees every event, even one without a trip; everything after that needs
     * a non-null trip. UNKNOWN, ON_THE_WAY and WAITING set bar states. CANCELED sets offline and
     * resets the ticket manager, while FINISHED and ALL_CANCELED only reset the ticket manager and
     * leave the bar unchanged. Any other state changes nothing here, and the navigator receives
     * the event whatever the state.
     */
    @Subscribe
    public void onTripChanged(TripChangeEvent event) {
        logger.debug("onTripChangeEvent event: " + event);
        //判断恢复行程ui
        tripRestorePresenter.onTripStateChange(event);

        Trip trip = event.getTrip();

        if (trip != null) {

            if (getActivity() instanceof TripStateListener) {

                ((TripStateListener) getActivity()).onTripStateChange(event);
            }
            //根据行程状态更新ui
            TripState tripState = trip.getState();
            logger.debug("onTripChangeEvent tripState:" + tripState);
            if (tripState.equals(TripState.UNKNOWN)) {
                tripUiController
                        .setStateUnknown(BottomBarStatePriority.API_CALLBACK);
            } else if (tripState.equals(TripState.ON_THE_WAY)) {
                if (event.getNewTrip()) {
                    logger.debug("onTripChangeEvent new trip");
                    //接到新订单
                    tripUiController
                            .setStateNewOrder(BottomBarStatePriority.API_CALLBACK);
                } else {
                    //前往上车地点
                    tripUiController
                            .setStateOnTheWay(BottomBarStatePriority.API_CALLBACK);
                }
            } else if (tripState.equals(TripState.FINISHED)
                    || tripState.equals(TripState.ALL_CANCELED)) {
                CheckTicketManager.getInstance().reset();
            } else if (tripState.equals(TripState.CANCELED)) {
                cancelTripRestore();
                tripUiController
                        .setStateOffline(BottomBarStatePriority.API_CALLBACK);
                CheckTicketManager.getInstance().reset();

            } else if (tripState.equals(TripState.WAITING)) {
                //到达上车地点
                tripUiController
                        .setStateWaiting(BottomBarStatePriority.API_CALLBACK);

            }
            //将行程信息同步给导航
            if (navigationController.getNavigator() != null) {
                navigationController.getNavigator().onTripChanged(event);
            } else {
                AppLog.error("YTDIDI", "--司机端log：传递trip事件异常 -- "
                        + null);
            }
        }

    }

    /**
     * Not an override. The first valid location while an activity is attached runs
     * onFirstLocationChanged and sets the static flag, so later locations skip it until
     * RestoreCallback clears the flag. Separately, while the stored trip is ON_THE_WAY, every call
     * refreshes the bar, whether or not the location is valid.
     */
    public void onLocationChanged(TencentLocation location) {
        logger.debug("onLocationChanged sFirstLocationChanged: " + firstLocationChanged+" getActivity():"+getActivity());

        if (getActivity() != null && !firstLocationChanged && isLocationValid(location)) {
            onFirstLocationChanged();
            // Set after the call, so if onFirstLocationChanged throws, the next valid location
            // tries again.
            firstLocationChanged = true;
        }

        logger.debug("onLocationChanged Trip.getDefault().getState(): " + Trip.getInstance().getState());

        // Compared with == because TripState is an enum.
        if (Trip.getInstance().getState() == TripState.ON_THE_WAY ) {
            tripUiController.setStateOnLocationChanged();
        }

    }

    /**
     * Undoes the registration from onActivityCreated; tripUiController must exist, so this relies
     * on onActivityCreated having run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        tripUiController.release();
    }

    @Override
    public BottomBarComponent getBottomBar() {
        return bottomBarPresenter;
    }

    @Override
    public SofaTripInfoContainer getTripInfoContainer() {
        return tripInfoContainer;
    }

    public IUiController getUiController() {
        return tripUiController;
    }

    /**
     * Returns null unless the host activity implements MapHost; onActivityCreated dereferences the
     * result without a check.
     */
    @Override
    public MapFragment getMapFragment() {
        if (getActivity() != null && getActivity() instanceof MapHost) {
            return ((MapHost) getActivity()).getMapFragment();
        }
        return null;
    }

    /**
     * Same MapHost rule as getMapFragment.
     */
    @Override
    public View getTopView() {
        if (getActivity() != null && getActivity() instanceof MapHost) {
            return ((MapHost) getActivity()).getTopView();
        }
        return null;
    }

    @Override
    public View getBottomView() {
        if (getActivity() != null && getActivity() instanceof MapHost) {
            return ((MapHost) getActivity()).getBottomView();
        }
        return null;
    }

    /**
     * Optional interface for the host activity: onTripChanged calls onTripStateChange for events
     * that carry a trip, and RestoreCallback calls onRestoreRequested when the restore presenter
     * asks for its dialog.
     */
    public interface TripStateListener {
        public void onTripStateChange(TripStateChangeEvent event);

        public void onRestoreRequested();
    }

}
