/*
 * Result callback for the offline request that TripSettingFragment sends when the stop-order
 * switch is turned on. It leaves result handling to BaseRpcCallback and only adds a debug log line
 * for success and for failure.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.net.rpc.RpcResult;

class OfflineCallback extends BaseRpcCallback<RpcResult> {

    final TripSettingFragment tripSettingFragment;

    OfflineCallback(TripSettingFragment tripSettingFragment, Context context) {
        super(context);
        this.tripSettingFragment = tripSettingFragment;
    }

    @Override
    public void onSuccess(Object requestPara, RpcResult rpcResult) {
        super.onSuccess(requestPara, rpcResult);
        TripSettingFragment.logger.debug("offline onSuccess");
    }

    @Override
    public void onError(Object requestPara, Throwable throwable) {
        super.onError(requestPara, throwable);
        TripSettingFragment.logger.debug("offline onFailure");
    }
}
