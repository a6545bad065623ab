/*
 * Reply handler for the offline request. Both outcomes only log, and nothing is rolled back. The
 * presenter has already switched the UI, driver state and trip manager to offline before sending.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.net.rpc.RpcResult;

/**
 * 下线
 */
class RequestOfflineCallback extends BaseRpcCallback<RpcResult> {

    final TripStateStore store;

    RequestOfflineCallback(TripStateStore store, Context context) {
        super(context);
        this.store = store;
    }

    @Override
    public void onSuccess(Object tag, RpcResult result) {
        TripStateStore.log.debug("offline onSuccess");
    }

    @Override
    public void onError(Object tag, Throwable throwable) {
        TripStateStore.log.debug("offline onFailure");
        // ignore error
    }
}
