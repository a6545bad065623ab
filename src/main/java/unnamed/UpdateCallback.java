/*
 * Handles the update-check response: when the server reports a non-empty version different from
 * the installed one, it builds an updater for the reported type and starts it; otherwise it
 * deletes any cached package for the reported URL and clears cache.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.sofa.net.rpc.RpcResult;

import java.io.File;

final class UpdateCallback extends BaseRpcCallback<RpcResult<UpdateInfo>> {
    final Activity activity;

    UpdateCallback(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object requestId, RpcResult<UpdateInfo> response) {
        super.onSuccess(requestId, response);
        // A non-null response, a zero error code and present data are all needed; any other
        // response stops after the base handling.
        if (response == null) {
            return;
        }
        if (response.getErrorCode() == 0 && response.getData() != null) {
            String version = response.getData().getAppVersion();
            if (!TextUtils.isEmpty(version) && !version.equals(AppVersionInfo.getVersionName
                    (activity))) {
                Updater updater = UpdaterFactory.create(response.getData().getType(), activity, response.getData
                        ());
                // UpdaterFactory returns null for an unknown type, so nothing starts.
                if (updater != null) {
                    updater.start();
                }
            } else {
                if (!TextUtils.isEmpty(response.getData().getUrl())) {
                    FileHelper fileHelper = new FileHelper(new File(DownloadPaths.getDownloadDir(activity)));
                    UpdateChecker.installUpdate(activity, fileHelper.toCacheFile(response.getData().getUrl()));
                }
            }
        }
    }

    @Override
    public void onError(Object requestId, Throwable e) {
        super.onError(requestId, e);
    }
}
