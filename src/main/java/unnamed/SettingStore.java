/*
 * Persistent store named provider_setting_store that also drives settings actions. It keeps a
 * navigation string, sends sign-out and update-check requests, and either installs an already
 * downloaded update or queues its download. Results come back through SignOutCallback2 and
 * UpgradeCallback, which read upgradeListener directly, so the listener must be set before the
 * calls for any result to be reported. release cancels pending service calls and drops the
 * listener.
 */
package unnamed;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.didichuxing.sofa.net.rpc.RpcResult;

import java.io.File;

/**
 * 设置模块相关方法如登出和版本升级的方法的保存类
 */
public class SettingStore extends PersistentStore {
    private static final String STORE_NAME = "provider_setting_store";
    private static final String NAVIGATION_KEY = "navigation";

    static final TaggedLogger LOGGER = LoggerFactory2.getLogger(SettingStore.class.getSimpleName());

    private LoginService settingService = SofaApiFactoryAlt.create(LoginService.class).createService(
            this);
    /**
     * Package-private because both callbacks read it. While it is null, results are dropped.
     */
    SettingListener upgradeListener;
    private Context context;

    public SettingStore(Context context) {
        super(context, STORE_NAME);
        this.context = context;
    }

    public void release() {
        if (settingService != null) {
            settingService.cancel();
        }

        if (upgradeListener != null) {
            upgradeListener = null;
        }
    }

    public void setUpgradeListener(SettingListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    public void setNavigation(String navigation) {
        put(NAVIGATION_KEY, navigation);
    }

    public String getNavigation() {
        return (String) get(NAVIGATION_KEY);
    }

    public void logout() {
        settingService.signOut(UserSession.getInstance().getToken(), 40600,
                new SignOutCallback2(this, context));
    }

    public void checkUpgrade() {
     UpdateChecker.requestUpdate(new UpgradeCallback(this, context));
    }

    /**
     * Returns the file name when a download was queued, or null when an existing file passed the
     * MD5 check and installation started instead. FileHelper maps the update URL to a file in the
     * public Downloads directory, so a repeat call for the same URL finds the earlier download.
     */
    public String downloadUpgrade(UpdateInfo updateInfo){
        String fileName = null;
        File downloadFile = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        FileHelper fileSaveUtil = new FileHelper(downloadFile);
        fileName = fileSaveUtil.getFile(updateInfo.getUrl()).getName();

        // The file must exist and match the expected MD5. A partial or different file takes the
        // download branch.
        if(fileSaveUtil.getFile(updateInfo.getUrl()).exists() && Md5Util.checkMd5(updateInfo.getMd5(),
                fileSaveUtil.getFile(updateInfo.getUrl()) )){
            ActivityUtils.installApk(fileSaveUtil.getFile(updateInfo.getUrl()).getAbsolutePath(),ContextProvider.get(Application.class));
            fileName = null;
        }else {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateInfo.getUrl()));

            request.setMimeType("application/vnd.android.package-archive");
            // The download is saved under the same name in Downloads, where the next call's
            // FileHelper lookup expects it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setTitle("正在下载");
            dm.enqueue(request);
        }
        return fileName;
    }

    /**
     * Base listener with empty hooks, so a subclass overrides only the results it cares about.
     */
    public static class SettingListener {

        protected void onSignedOut() {

        }

        protected void onUpgradeSuccess(RpcResult<UpdateInfo> upgradeInfoRpcResult) {


        }

        protected void onUpgradeFailure() {

        }
    }
}
