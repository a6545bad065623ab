/*
 * Handles the trip fetch made during a restore. Missing data counts as a failed attempt and
 * retries through the presenter. A live trip that lacks its driver, stations or passengers ends
 * the restore with a toast. Otherwise the driver session is updated, the restore dialog may be
 * shown and trip tracking may start, and the restore is marked finished.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripDriverInfoResponse;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;

class RestoreFetchCallback extends BaseRpcCallback<RpcResult<TripInfoResponse>> {
    final RestoreStepTask step;

    RestoreFetchCallback(RestoreStepTask step, Context context) {
        super(context);
        this.step = step;
    }

    @Override
    public void onSuccess(Object tag, RpcResult<TripInfoResponse> response) {
        TripInfoResponse fetchResponse = response.getData();
        if (fetchResponse == null) {
            this.step.presenter.restoreTrip();
        } else if (!TextUtils.isEmpty(fetchResponse.getTripId())
                && !TripState.isEndedState(Trip.stateFromCode(fetchResponse.getStatus()))
                && (fetchResponse.getDriver() == null || fetchResponse.getStations() == null || fetchResponse
                .getPassengerInfos() == null)) {
            // Reached when the trip id is set, the state is not ended and at least one of driver,
            // stations or passenger infos is null. No retry follows, and restoreFinished is left
            // unchanged.
            ToastUtils.show(this.step.presenter.appContext.getApplicationContext(), "\u6062\u590d\u8ba2\u5355\u65f6\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38\uff01",
                    0);
            this.step.presenter.resetRestoring();
        } else {
            TripDriverInfoResponse driverInfo = fetchResponse.getDriver();
            boolean driverReady = driverInfo != null && !TripState.isEndedState(Trip.stateFromCode(fetchResponse.getStatus()));
            int driverStatus = driverInfo != null ? driverInfo.getStatus() : 0;
            // Example: a driver on a live trip makes driverReady true, with a 200 ms start delay.
            // A driver on an ended trip with status 3 gets no dialog and an immediate start.
            int delayTime = driverReady ? 200 : 0;
            DriverSession.getInstance().update(this.step.presenter.appContext, driverInfo, fetchResponse.getStatus());
            if (driverReady) {
                this.step.presenter.runOnUiThread(new ShowRestoreDialogTask(this));
            }
            // With no driver info the status is 0, so tracking is not started.
            if (driverReady || driverStatus != 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new StartTripServiceTask(this), (long) delayTime);
            }
            this.step.presenter.resetRestoring();
            TripRestorePresenter.restoreFinished = true;
        }
    }

    @Override
    public void onError(Object tag, Throwable t) {
        // Errors also count toward the attempt limit.
        this.step.presenter.restoreTrip();
    }
}
