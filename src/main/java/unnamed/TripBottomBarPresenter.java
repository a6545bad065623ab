/*
 * Presenter behind the trip bottom bar. Slide and tap events from the bar arrive as
 * BottomBarListener callbacks. Each one checks the network and trip state, then asks the shared
 * TripStateStore to send a request, and replies come back through the OnlineStateCallback made in
 * the constructor. Late passenger updates decide whether the depart button is unlocked with a
 * count or locked with a tip. setUiController must be called before any event or reply that
 * reaches uiController.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.didi.tts.PlayData;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.trade.TripUiController;
import com.didichuxing.sofa.component.bottombar.BottomBarStatePriority;
import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;
import com.didichuxing.sofa.store.trip.model.DriverState;
import com.didichuxing.sofa.store.trip.model.Trip;

import java.util.List;

import unnamed.TtsManager.TtsManagerHolder;

public class TripBottomBarPresenter extends BasePresenter<SofaBottomBarView> implements BottomBarListener, LatePassengersListener {

    static TaggedLogger log = LoggerFactory2.getLogger(TripBottomBarPresenter.class.getSimpleName());

    /**
     * Package-visible so OnlineStateCallback can set bar states. It stays null until
     * setUiController is called.
     */
    TripUiController uiController;

    /**
     * Also read by OnlineStateCallback for the saved online timestamp.
     */
    TripStateStore bottomBarStore;

    private TripStateStore.StateListener stateListener;

    private UpdateCondition checkState;

    private NavigationController navigationManager;

    private PlayData playData;

    public TripBottomBarPresenter(Context context) {
        super(context);

        // The store is a process-wide singleton, so this replaces any listener an earlier
        // presenter set on it.
        bottomBarStore = TripStateStore.getInstance();
        bottomBarStore.setListener(createStateListener());
    }

    /**
     * 上线
     */
    @Override
    public void onShowOffline(final SofaBottomBarView bottomBar) {
        log.debug("onOnlineActionConfirmed——滑动上线");

        // Fired from the offline state and leads to a request to go online. Without network the
        // bar goes straight back to offline and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            uiController.setStateOffline(BottomBarStatePriority.API_CALLBACK);

            return;
        }

        // The reply arrives through RequestOnlineCallback and then OnlineStateCallback.
        bottomBarStore.requestOnline();
    }

    /**
     * 下线
     */
    @Override
    public void onShowOnline(SofaBottomBarView bottomBar) {
        log.debug("onRestClick——点击休息按钮");

        // The stop flag, offline UI, speech, driver state and trip manager stop are all set
        // locally before requestOffline. That request's reply only logs, so going offline does not
        // wait on the server.
        OrderStore.getInstance().setStopReceiveOrder(true);

        uiController.setStateOfflineWithEnterAnimation(BottomBarStatePriority.API_CALLBACK);
        speak(context.getString(R.string.provider_tts_msg_rest));

        DriverSession.getInstance().setDriverState(context, DriverState.OFFLINE);
        TripManager.getInstance().stop();

        bottomBarStore.requestOffline();
    }

    /**
     * 到站确认
     */
    @Override
    public void onShowNewOrder(SofaBottomBarView bottomBar) {
        log.debug("onArriveActionConfirmed——滑动到站");

        // Without network the bar returns to on-the-way. With no trip or no active station, the
        // method returns without touching the bar.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            uiController.setStateOnTheWay(BottomBarStatePriority.API_CALLBACK);

            return;
        }

        if (Trip.getInstance() == null) {
            return;
        }

        if (Trip.getInstance().getActiveStation() == null) {
            return;
        }

        // requestArriveAtStation reads the active station's id, which the checks above make
        // non-null.
        bottomBarStore.requestArriveAtStation();
    }

    /**
     * 发车确认
     */
    @Override
    public void onShowOnTheWay(SofaBottomBarView bottomBar) {
        log.debug("onDepartActionConfirmed——滑动出站");

        // Same pattern as onShowNewOrder, but the rollback goes to waiting. It checks the current
        // station, because requestLeaveFromStation reads that station's id.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            uiController.setStateWaiting(BottomBarStatePriority.API_CALLBACK);

            return;
        }

        if (Trip.getInstance() == null) {
            return;
        }

        if (Trip.getInstance().getCurrentStation() == null) {
            return;
        }

        bottomBarStore.requestLeaveFromStation();
    }

    @Override
    public void onShowWaiting(SofaBottomBarView bottomBar) {

        // A force-to-wait state gets its own prompt, different from the countdown prompt.
        if (uiController != null && uiController.isForceToWait()) {
            speak("请继续等待");
            return;
        }
        speak("请等待倒计时结束");
    }

    @Override
    public void onLatePassengersChanged(List<OrderSegment> latePassengers) {
        log.debug("onCheckStateChanged latePassengers: " + latePassengers);

        // Order ids are saved before the early return below, so a later leave request always sends
        // the latest list even when the UI is not updated.
        updateLatePassengers(latePassengers);

        // While the check state is visible, the bar's text and lock are left unchanged.
        if (checkState != null && checkState.isVisible()) {
            log.debug("onCheckStateChanged force to wait");
            return;
        }

        // A null list unlocks the bar with the plain depart text, the same result as a list whose
        // passenger counts sum to 0.
        if (latePassengers == null) {
            getBottomBar().setActionButtonText(R.string.sofa_bottom_bar_depart);
            resetBottomBar();

        } else {

            // Sums passenger counts over non-null segments. For example, segments with 2 and 3
            // passengers plus a null entry give 5.
            int count = 0;
            for (OrderSegment order : latePassengers) {
                if (order != null) {
                    count = count + order.getPassengerCount();
                }
            }

            if (count > 0) {

                // With a check state that is set but not available, the count goes into the button
                // text and the bar is unlocked. Otherwise, including when no check state is set,
                // the bar is locked with a tip showing the count.
                if (checkState != null && !checkState.isAvailable()) {
                    getBottomBar().setActionButtonText(context.getString(
                            R.string.sofa_bottom_bar_depart_check_ticket, count));
                    resetBottomBar();

                } else {
                    lockWithTips(context.getString(R.string.sofa_bottom_bar_lock_check_ticket, count));
                }
            } else {
                getBottomBar().setActionButtonText(R.string.sofa_bottom_bar_depart);
                resetBottomBar();
            }
        }
    }

    /**
     * The new text is enqueued and held; an earlier PlayData is not replayed.
     */
    void speak(final String tip) {
        final PlayData playData = new PlayData();
        playData.text = tip;
        TtsManagerHolder.getInstance().enqueue(playData);
        this.playData = playData;
    }

    /**
     * 上报导航状态
     */
    final void reportNavigationState(boolean orderFinished, int arriveType, long estimateKm, long estimateTime, long estimateStampTime) {
        // The controller is fetched again on every call and kept in the field. With no reporter,
        // the report is dropped and only an error is logged.
        navigationManager = NavigationController.getInstance();
        if (navigationManager.getReporter() != null) {
            navigationManager.getReporter().reportNavigationState(orderFinished,
                    arriveType, estimateKm, estimateTime, estimateStampTime);
        } else {
            AppLog.error("YTDIDI", "--司机端log：设置停止导航操作异常 -- null");
        }
    }

    /**
     * 导航出发
     */
    final void reportNavigationStart() {
        // Same pattern as reportNavigationState: the report is made only when a reporter exists,
        // and otherwise an error is logged.
        navigationManager = NavigationController.getInstance();
        if (navigationManager.getReporter() != null) {
            navigationManager.getReporter().reportNavigationStart();
        } else {
            AppLog.error("YTDIDI", "--司机端log：设置开始导航操作异常 -- null");
        }
    }

    private void updateLatePassengers(List<OrderSegment> latePassengers) {

        // Joins the non-empty order ids with commas, skipping null segments and blank ids. Ids A,
        // blank and B give "A,B". A null list leaves orders empty.
        String orders = "";
        if (latePassengers != null) {
            StringBuilder builder = new StringBuilder();
            for (int i=0; i<latePassengers.size(); i++) {
                OrderSegment order = latePassengers.get(i);
                if (order == null || TextUtils.isEmpty(order.getOrderId())) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(order.getOrderId());
            }
            orders = builder.toString().trim();
        }

        log.debug("updateLatePassengers orders: " + orders);
        CheckTicketManager.getInstance().setTicketId(orders);
    }

    private SofaBottomBarView getBottomBar() {
        return view;
    }

    private void resetBottomBar() {
        getBottomBar().unlock();
    }

    private void lockWithTips(String tips) {

        log.debug("lock tips: %s", tips);
        // Locking is refused when a check state is set but not available. onLatePassengersChanged
        // never calls this in that case, but lockForceToWait can.
        if (checkState != null && !checkState.isAvailable()) {
            log.debug("Can't lock and return!");
            return;
        }

        getBottomBar().lockWithTip(tips);
    }

    private TripStateStore.StateListener createStateListener() {
        // Created once and cached, so repeated calls hand back the same listener.
        if (stateListener == null) {
            stateListener = new OnlineStateCallback(this);
        }

        return stateListener;
    }

    public void lockForceToWait() {
        lockWithTips(context.getString(R.string.sofa_bottom_bar_lock_force_to_wait));
    }

    public void setCheckState(UpdateCondition checkState) {
        this.checkState = checkState;
    }

    public BottomBarListener getPresenter() {
        return this;
    }

    public void setUiController(TripUiController uiController) {
        this.uiController = uiController;
    }

    @Override
    public void onDestroy() {
        log.debug("onDestroy");

        // release cancels the store's service and clears the singleton. The next getInstance
        // builds a new store whose listener is null until one is set.
        super.onDestroy();
        bottomBarStore.release();
    }
}
