/*
 * Handles the sign-out reply for SettingStore. onSignedOut is called only when the error code is 0
 * and a listener is set. Any other code, and any error, is only logged, so the listener hears
 * nothing in those cases.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.net.rpc.RpcResult;

class SignOutCallback2 extends BaseRpcCallback<RpcResult> {
    final SettingStore settingStore;

    SignOutCallback2(SettingStore settingStore, Context context) {
        super(context);
        this.settingStore = settingStore;
    }

    @Override
    public void onSuccess(Object tag, RpcResult response) {
        SettingStore.LOGGER.debug("sign out onSuccess errorcode: " + response.getErrorCode());
        if (response.getErrorCode() == 0 && settingStore.upgradeListener != null) {
            settingStore.upgradeListener.onSignedOut();
        }
    }

    @Override
    public void onError(Object tag, Throwable error) {
        SettingStore.LOGGER.debug("sign out onFailure " + error);
    }
}
