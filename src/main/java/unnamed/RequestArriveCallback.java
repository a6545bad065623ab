/*
 * Handles the reply to an arrive-at-station request from TripStateStore. Both onSuccess and
 * onError first restart the trip manager that the request stopped. A null result, an error code or
 * a failure rolls the bar back to on-the-way. A good reply may finish the trip and set the driver
 * offline, then reports the arrival result.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.model.DriverState;
import com.didichuxing.sofa.store.trip.rpc.pojo.ArrivalInfoResponse;

/**
 * 到站
 */
class RequestArriveCallback extends BaseRpcCallback<RpcResult<ArrivalInfoResponse>> {

    final TripStateStore store;

    RequestArriveCallback(TripStateStore store, Context context) {
        super(context);
        this.store = store;
    }

    @Override
    public void onSuccess(Object tag, RpcResult<ArrivalInfoResponse> result) {
        TripStateStore.log.debug("requestArriveAtStation onSuccess");
        store.tripStore.start(store.context);

        // A null result is handled the same as a server error code. onArriveResult is not called
        // in that case.
        if (result == null || result.getErrorCode() != 0) {
            if (store.listener != null) {
                store.listener.onSetOnTheWay();
            }
            return;
        }

        // Null data counts as not finished. A finished trip is marked FINISHED locally before the
        // listener hears the result.
        boolean orderFinished = result.getData() != null && result.getData().getOrderFinished();
        if (orderFinished) {
            store.finishTrip();

            // A driver who has chosen to stop receiving orders is set offline once the current
            // trip ends here.
            if (OrderStore.getInstance().isStopReceiveOrder()) {
                DriverSession.getInstance().setDriverState(store.context, DriverState.OFFLINE);
            }
        }

        if (store.listener != null) {
            store.listener.onArriveResult(result, orderFinished);
        }
    }

    @Override
    public void onError(Object tag, Throwable throwable) {
        TripStateStore.log.debug("requestArriveAtStation onFailure");
        store.tripStore.start(store.context);

        if (store.listener != null) {
            store.listener.onSetOnTheWay();
        }
    }
}
