/*
 * Handles the update-check reply for SettingStore. After the base handling, onUpgradeSuccess fires
 * only when the error code is 0, data is present and a listener is set. A transport error calls
 * onUpgradeFailure when a listener exists. A non-zero code or missing data calls neither hook.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.net.rpc.RpcResult;

class UpgradeCallback extends BaseRpcCallback<RpcResult<UpdateInfo>> {
    final SettingStore settingStore;

    UpgradeCallback(SettingStore settingStore, Context context) {
        super(context);
        this.settingStore = settingStore;
    }

    @Override
    public void onSuccess(Object tag, RpcResult<UpdateInfo> response) {
        SettingStore.LOGGER.debug("upgrade rpc success");
        super.onSuccess(tag, response);
        if(response.getErrorCode() == 0 && response.getData() != null && settingStore.upgradeListener != null) {
            settingStore.upgradeListener.onUpgradeSuccess(response);
        }
    }

    @Override
    public void onError(Object tag, Throwable error) {
        SettingStore.LOGGER.debug("upgrade rpc failure");
        super.onError(tag, error);
        // The listener may already have been cleared by SettingStore.release, so it is checked
        // before use.
        if(settingStore.upgradeListener != null) {
            settingStore.upgradeListener.onUpgradeFailure();
        }
    }
}
