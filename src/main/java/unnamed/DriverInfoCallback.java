/*
 * Handles the driver-info reply for SessionLifecycleHandler, choosing between a redirect page and
 * the main layout.
 */
package unnamed;

import android.content.Context;
import android.webkit.URLUtil;

import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.driver.pojo.DriverInfoResponse;

class DriverInfoCallback extends BaseRpcCallback<RpcResult<DriverInfoResponse>> {
    final SessionLifecycleHandler outer;
    final Context context2;

    DriverInfoCallback(SessionLifecycleHandler outer, Context context, Context context2) {
        super(context);
        this.outer = outer;
        this.context2 = context2;
    }

    @Override
    public void onRpcSuccess(Object call, RpcResult<DriverInfoResponse> response) {
        SessionLifecycleHandler.LOG.debug("requestDriverInfo onRpcSuccess");
        // A non-zero error code with an http or https redirect URL loads that page. Any other
        // case, including a null response, shows the main layout and then requests the examination
        // data. For example, error code 0 with a valid URL still shows the main layout.
        if (null != response && response.getErrorCode() != 0 && URLUtil.isNetworkUrl(response.getRedirectUrl())) {
            outer.activity.  loadUrl(response.getRedirectUrl());
        } else {
            outer.activity.  showMainLayout();
            outer.loadDriverInfo(context2);
        }
    }

    @Override
    public void onError(Object call, Throwable t) {
        // On failure the examination request still runs, but showMainLayout is not called.
        outer.loadDriverInfo(context2);
    }
}
