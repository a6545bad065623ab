/*
 * Turns TripStateStore outcomes into presenter actions. A successful online speaks a greeting and
 * records the time. Rollbacks set the bar's offline, on-the-way or waiting state at API_CALLBACK
 * priority, and arrival and departure results go to navigation reporting. It uses package-visible
 * members of TripBottomBarPresenter directly, so the presenter's uiController must be set before a
 * rollback callback arrives.
 */
package unnamed;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.component.bottombar.BottomBarStatePriority;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.rpc.pojo.ArrivalInfoResponse;

class OnlineStateCallback implements TripStateStore.StateListener {

    final TripBottomBarPresenter presenter;

    OnlineStateCallback(TripBottomBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOnlineSuccess() {
        // Reads the timestamp saved before this success. updateTimestamp runs only after speaking,
        // so the first success of a day hears the first-start message and later ones the normal
        // message.
        boolean isNewDay = DayUtils.isNewDay(presenter.bottomBarStore.getTimestamp());
        TripBottomBarPresenter.log.debug("onOnlineSuccess isNewDay: " + isNewDay);
        String msg = isNewDay ? presenter.context.getString(R.string.provider_tts_msg_start_first) :
                presenter.context.getString(R.string.provider_tts_msg_start);
        presenter.speak(msg);

        presenter.bottomBarStore.updateTimestamp();
    }

    @Override
    public void onSetOffline() {
        presenter.uiController.setStateOffline(BottomBarStatePriority.API_CALLBACK);
    }

    @Override
    public void onArriveResult(RpcResult<ArrivalInfoResponse> result, boolean orderFinished) {

        // Data is non-null in this branch, because RequestArriveCallback sets orderFinished only
        // when getData() is non-null.
        if (orderFinished) {
            presenter.reportNavigationState(true, result.getData().getLeftTime(), result.getTime(),
                    result.getData().getFrozenTime(), result.getData().getLeftStampTime());
        } else if (result.getErrorCode() == 0 && result.getData() != null) {
            // Arguments map by position: left time goes in as arriveType, result time as
            // estimateKm, frozen time as estimateTime, and left stamp time as estimateStampTime.
            // The else branch sends 0 for the type and for missing data.
            presenter.reportNavigationState(false, result.getData().getLeftTime(), result.getTime(),
                    result.getData().getFrozenTime(), result.getData().getLeftStampTime());
        } else {
            // 出错情况的处理：到站类型上传0
            presenter.reportNavigationState(false, 0, result.getTime(),
                    result.getData() != null ? result.getData().getFrozenTime() : 0,
                    result.getData() != null ? result.getData().getLeftStampTime() : 0);
        }
    }

    @Override
    public void onSetOnTheWay() {
        presenter.uiController.setStateOnTheWay(BottomBarStatePriority.API_CALLBACK);
    }

    @Override
    public void onNavigationStart() {
        presenter.reportNavigationStart();
    }

    @Override
    public void onSetWaiting() {
        presenter.uiController.setStateWaiting(BottomBarStatePriority.API_CALLBACK);
    }
}
