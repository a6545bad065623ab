/*
 * Background update handler: with no recorded download and an available network it downloads the
 * package; with an existing download it may show an install prompt, limited by a stored time. The
 * prompt's buttons reach the dialog through the package-private field.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.didichuxing.sofa.R;

import java.io.File;

public class WeakUpgradeUpdater extends BaseUpgradeHandler {

    private static final String TAG = "WeakUpgrade";
    private FileDownloader fileDownloader;
    /**
     * Package-private so the click listeners can dismiss it; null until a prompt is built.
     */
    UpdateDialog dialog;

    public WeakUpgradeUpdater(UpdateInfo upgradeInfo, Context context) {
        super(upgradeInfo, context);
    }

    @Override
    public void start() {
        FileHelper fileHelper = new FileHelper(new File(DownloadPaths.getDownloadDir(context)));
        final File file = fileHelper.toCacheFile(upgradeInfo.getUrl());
        if (!hasDownloadedFile(context, upgradeInfo.getUrl())) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                download(upgradeInfo, context, file);
            }
        } else {
            // Zero, meaning nothing stored, always shows the prompt; otherwise it shows when
            // DateUtils.isAfterToday returns false for the stored time.
            long fetchTime = (long) SharedPreferencesUtil.getValue(context, DOWNLOAD_TIME_KEY, 0L);
            if (fetchTime <= 0 || !DateUtils.isAfterToday(fetchTime)) {
                // Prompting needs a FragmentActivity's fragment manager; with any other context no
                // dialog appears, yet the time below is still recorded.
                if (context instanceof FragmentActivity) {
                    UpdateDialog.Builder builder = new UpdateDialog.Builder();
                    builder.setPositiveText(context.getString(R.string.provider_update_now))
                            .setTitle("已经下载新版本 v" + upgradeInfo.getAppVersion())
                            .setMessage("新版本已经下载，马上安装体验更流畅!")
                            .setNegativeListener(new DismissClickListener(this))
                            .setPositiveListener(new InstallClickListener(this, file));
                    dialog = builder.build();
                    FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                    dialog.show(fragmentManager, null);
                }

                // Recording the time on each prompt pass is what limits later prompts through the
                // check above.
                SharedPreferencesUtil.putValue(context, DOWNLOAD_TIME_KEY, System.currentTimeMillis());
            }
        }
    }

    private void download(UpdateInfo upgradeInfo, Context context, File file) {
        fileDownloader = new FileDownloader.FileDownloaderBuilder()
                .setUrl(upgradeInfo.getUrl())
                .setContext(ContextProvider.get(Application.class))
                .build();
        fileDownloader.startDownload(new DownloadListener2(this, context, file));
    }

}
