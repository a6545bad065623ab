/*
 * Handles the reply to a leave-from-station request. It runs the base callback and restarts the
 * trip manager that the request stopped. A null result, an error code or a failure rolls the bar
 * back to waiting. A good reply clears the held ticket data, then tells the listener to start
 * navigation.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.net.rpc.RpcResult;

/**
 * 出站
 */
class RequestLeaveCallback extends BaseRpcCallback<RpcResult> {

    final TripStateStore store;

    RequestLeaveCallback(TripStateStore store, Context context) {
        super(context);
        this.store = store;
    }

    @Override
    public void onSuccess(Object tag, RpcResult result) {
        super.onSuccess(tag, result);
        TripStateStore.log.debug("requestLeaveFromStation onSuccess");
        store.tripStore.start(store.context);

        // A null result is treated like a server error code, so the ticket data is kept for a
        // retry.
        if (result == null || result.getErrorCode() != 0) {
            if (store.listener != null) {
                store.listener.onSetWaiting();
            }
            return;
        }
        //清除发车票据信息
        CheckTicketManager.getInstance().reset();

        if (store.listener != null) {
            store.listener.onNavigationStart();
        }
    }

    @Override
    public void onError(Object tag, Throwable throwable) {
        super.onError(tag, throwable);
        TripStateStore.log.debug("requestLeaveFromStation onFailure");
        store.tripStore.start(store.context);

        if (store.listener != null) {
            store.listener.onSetWaiting();
        }
    }
}
