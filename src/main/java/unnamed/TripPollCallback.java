package unnamed;

import android.content.Context;

import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;

/**
 * A trip poll's answer: the server's time becomes the trip's service time, the driver record goes
 * to DriverSession and the trip to Trip, which posts the change. The trip that a restore found
 * running (TripManager's restoredTripId) comes back as restored from a crash, not as a new trip.
 */
class TripPollCallback extends BaseRpcCallback<RpcResult<TripInfoResponse>> {
    final TripPollTask task;

    TripPollCallback(TripPollTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    public void onRpcSuccess(Object tag, RpcResult<TripInfoResponse> result) {
        if (result == null || result.getErrorCode() != 0 || result.getData() == null) {
            TripManager.LOGGER.debug("poll answered " + (result == null ? null : result.getErrorMessage()));
            return;
        }
        TripInfoResponse data = result.getData();
        data.setServiceTime(result.getTime());
        if (TripManager.hasActiveTrip && ObjectUtils.equal(TripManager.restoredTripId, data.getTripId())) {
            data.setRestoreFromCrash(true);
        }
        DriverSession.getInstance().update(getContext(), data.getDriver(), data.getStatus());
        Trip.getInstance().updateFromResponse(getContext(), data);
    }

    @Override
    public void onError(Object tag, Throwable t) {
        TripManager.LOGGER.debug("poll failed: " + t);
    }
}
