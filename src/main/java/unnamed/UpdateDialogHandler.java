/*
 * Shows an app update dialog and runs the package download behind it. start builds a downloader
 * for the update URL and, when the context is a FragmentActivity, shows a dialog whose progress
 * button starts the download. Download events come back through DownloadCallback, which posts
 * tasks to this handler's Handler. Those tasks update the shared upgradeDialog and switch the
 * button's listener between retry, OK and install.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.didichuxing.sofa.R;

import java.io.File;

public class UpdateDialogHandler extends BaseUpgradeHandler {

    static TaggedLogger LOG = LoggerFactory2.getLogger(UpdateDialogHandler.class.getSimpleName());
    InstallClickListener installClickListener;
    /**
     * Created with the Looper of the constructing thread, so the dialog updates from download
     * callbacks run on that thread.
     */
    Handler handler = new Handler();
    UpdateDialog upgradeDialog;
    private FileDownloader downloadTask;

    public UpdateDialogHandler(
            UpdateInfo mVersion, Context context) {
        super(mVersion, context);

    }

    @Override
    public void start() {

        // An empty or null description means no downloader is built and no dialog is shown.
        if (!TextUtils.isEmpty(upgradeInfo.getDescription())) {

            LOG.debug("mUpgradeQueryResponse.getDescription(): " + upgradeInfo.getDescription());
            CharSequence description = toDescriptionHtml(upgradeInfo);
            LOG.debug("description: " + description);
            downloadTask = new FileDownloader.FileDownloaderBuilder().setUrl(upgradeInfo.getUrl())
                    .setContext(context).build();
            // For any other context, the downloader is built but no dialog is shown, and
            // upgradeDialog stays null.
            if (context instanceof FragmentActivity) {
                UpdateDialog.Builder builder = new UpdateDialog.Builder();

                builder.setPositiveText(context.getString(R.string.provider_update_now)).setTitle(
                        context.getString(
                                R.string.provider_update_dialog_title) + upgradeInfo.getAppVersion())
                        .setMessageLeft(description)
                        .setProgressListener(new DownloadClickListener(upgradeInfo));
                upgradeDialog = builder.build();
                FragmentManager mgr = ((FragmentActivity) context).getSupportFragmentManager();
                upgradeDialog.show(mgr, null);
            }
        }

    }

    @NonNull
    private CharSequence toDescriptionHtml(UpdateInfo upgradeInfo) {
        // The description is parsed as HTML, so tags in it format the dialog text.
        return Html.fromHtml(upgradeInfo.getDescription());
    }

    /**
     * 安装按钮点击时
     */
    class InstallClickListener implements View.OnClickListener {
        private UpdateInfo upgradeInfo;

        InstallClickListener(UpdateInfo upgradeInfo) {
            this.upgradeInfo = upgradeInfo;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the install. The file path is rebuilt from the
            // download folder and the update URL, the same file DownloadCallback checked the MD5
            // of.
            if (upgradeDialog != null) {
                upgradeDialog.dismiss();
            }
            FileHelper downloadFolder = new FileHelper(new File(
                    DownloadPaths.getDownloadPath(ContextProvider.get(Application.class))));
            ActivityUtils.installApk(downloadFolder.getChildFile(upgradeInfo.getUrl())
                    .getAbsolutePath(), ContextProvider.get(Application.class));
        }
    }


    class DownloadClickListener implements View.OnClickListener {
        final UpdateDialogHandler upgradeHandler = UpdateDialogHandler.this;
        UpdateInfo upgradeInfo;

        private DownloadClickListener(UpdateInfo upgradeInfo) {
            this.upgradeInfo = upgradeInfo;
        }

        @Override
        public void onClick(View v) {
            LOG.debug("onClick");
            // A tap while offline only shows a toast and leaves the button enabled.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showNetworkError(context);
                return;
            }
            // The button stays disabled until a download task re-enables it, so repeated taps
            // cannot start parallel downloads.
            v.setClickable(false);
            // The title and message are reset, so a retry after a failure shows the original text
            // again.
            upgradeDialog.setTitle(context.getString(R.string.provider_update_dialog_title)
                    + upgradeInfo.getAppVersion());
            upgradeDialog.setMessage(toDescriptionHtml(upgradeInfo));

            downloadTask.startDownload(new DownloadCallback(this, v));
        }
    }


}
