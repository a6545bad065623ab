/*
 * Trip info callback for the trip settings screen. A result with error code 0 is turned into a
 * Trip and its passengers are shown; any other code, or a request error, hides the passenger
 * detail.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;

class RestoreTripInfoCallback extends BaseRpcCallback<RpcResult<TripInfoResponse>> {
    final TripSettingFragment restorer;

    RestoreTripInfoCallback(TripSettingFragment restorer, Context context) {
        super(context);
        this.restorer = restorer;
    }

    @Override
    public void onSuccess(Object tag, RpcResult<TripInfoResponse> result) {
        // super runs first, so the base callback's handling comes before the screen update.
        super.onSuccess(tag, result);
        if (result.getErrorCode() == 0) {
            this.restorer.updatePassengers(Trip.fromResponse(result.getData()));
        } else {
            this.restorer.hidePassengerDetail();
        }
    }

    @Override
    public void onError(Object tag, Throwable throwable) {
        super.onError(tag, throwable);
        this.restorer.hidePassengerDetail();
    }
}
