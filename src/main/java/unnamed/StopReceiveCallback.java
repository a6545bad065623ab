/*
 * Handles the reply to an offline request. On a result with error code 0 it clears the stored
 * stop-receive flag and stops the manager's polling. Other results and errors are ignored.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.net.rpc.RpcResult;

class StopReceiveCallback extends BaseRpcCallback<RpcResult> {
  final TripManager manager;

  StopReceiveCallback(TripManager manager, Context context) {
    super(context);
    this.manager = manager;
  }

  @Override
  public void onSuccess(Object obj, RpcResult response) {
    if (response != null && response.getErrorCode() == 0) {
      OrderStore.getInstance().setStopReceiveOrder(false);
      manager.stop();
    }
  }

  @Override
  public void onError(Object obj, Throwable t) {
  }
}
