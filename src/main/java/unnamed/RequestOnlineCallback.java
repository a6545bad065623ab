/*
 * Reply handler for the online request. A null result, an error code or a failure reports
 * onSetOffline, which puts the bar back to offline. Only a good reply re-enables order receiving,
 * starts the trip manager and reports onOnlineSuccess.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.net.rpc.RpcResult;

/**
 * 上线
 */
class RequestOnlineCallback extends BaseRpcCallback<RpcResult> {

    final TripStateStore store;

    RequestOnlineCallback(TripStateStore store, Context context) {
        super(context);
        this.store = store;
    }

    @Override
    public void onSuccess(Object tag, RpcResult result) {
        TripStateStore.log.debug("requestOnline onSuccess");

        if (result == null || result.getErrorCode() != 0) {
            if (store.listener != null) {
                store.listener.onSetOffline();
            }
            return;
        }

        // Clears the stop flag that the presenter's onShowOnline sets when the driver rests.
        OrderStore.getInstance().setStopReceiveOrder(false);
        store.tripStore.start(store.context);

        if (store.listener != null) {
            store.listener.onOnlineSuccess();
        }
    }

    @Override
    public void onError(Object tag, Throwable throwable) {
        TripStateStore.log.debug("requestOnline onFailure");

        if (store.listener != null) {
            store.listener.onSetOffline();
        }
    }
}
