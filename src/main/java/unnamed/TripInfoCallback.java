/*
 * Wraps a caller's callback for trip fetches. On the first successful response it records whether
 * a trip is still running, then it forwards every result and error to the wrapped callback.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;

class TripInfoCallback extends BaseRpcCallback<RpcResult<TripInfoResponse>> {
  final TripManager manager;
  final BaseRpcCallback callback;

  TripInfoCallback(TripManager manager,
                   Context context,
                   BaseRpcCallback callback) {
    super(context);
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onSuccess(Object obj, RpcResult<TripInfoResponse> response) {
    // With no wrapped callback, a successful response is dropped without touching the TripManager
    // flags.
    if (callback != null) {
      if (response != null && response.getErrorCode() == 0) {
        // Only the first response with error code 0 can set hasActiveTrip and restoredTripId.
        // firstFetch is cleared after that response even when no trip is active, and reset sets it
        // back.
        if (TripManager.firstFetch && response != null) {
          TripInfoResponse data = response.getData();
          if (data != null && !Trip.stateFromCode(data.getStatus()).isEnded()) {
            TripManager.hasActiveTrip = true;
            TripManager.restoredTripId = data.getTripId();
          }
        }
        TripManager.firstFetch = false;
      }
      callback.onSuccess(obj, response);
    }
  }

  @Override
  public void onError(Object obj, Throwable t) {
    // Logged even when there is no callback to notify.
    TripManager.LOGGER.debug("onRpcFailure t: " + t);
    if (callback != null) {
      callback.onError(obj, t);
    }
  }
}
