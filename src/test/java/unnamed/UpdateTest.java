package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didichuxing.sofa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import backend.BackendServer;
import backend.FileHost;

/** The update check against the stand-in backend, the ranged download of the APK and the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private BackendServer server;
    private FileHost files;
    private Application app;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        // start resets the shared backend to a forced 1.2.0 update with empty request logs, so
        // whatever a test changes below lasts only for that test.
        server = UpdateBackend.start();
        files = UpdateBackend.files;
        // Enough room for the download: 1000 free and available blocks of 1000 on external
        // storage; the no-space test re-registers this with 10.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Without this, a later test class would read this run's server URL before start sets it
        // again.
        System.clearProperty(ServerSetting.PROPERTY);
    }

    @Test
    public void newerVersionIsDownloadedInRangesAndHandedToTheInstaller() throws Exception {
        UpdateChecker.checkUpdate(activity);
        View dialog = dialogView();
        assertEquals("New version v1.2.0", text(dialog, R.id.text_title));
        assertEquals("Version 1.2.0", text(dialog, R.id.text_message));
        TextView button = dialog.findViewById(R.id.provider_dialog_progressbar_txt);
        assertEquals("Update now", button.getText().toString());

        button.performClick();
        // The download runs off the main thread, so the test idles until the button switches to
        // the install label rather than asserting at once.
        MainLoop.idleUntil(() -> "Install now".contentEquals(button.getText()));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.provider_dialog_progressbar)).getProgress());
        // With an odd size such as 1001, half is 500, so the expected ranges are 0-499 and
        // 500-1000 and the second range takes the extra byte; the null entry is a logged request
        // that carried no range.
        int half = FileHost.APK_SIZE / 2;
        assertTrue(files.apkRanges.containsAll(Arrays.asList(null,
                "bytes=0-" + (half - 1), "bytes=" + half + "-" + (FileHost.APK_SIZE - 1))));

        // The same button, now labelled "Install now", starts the install activity for the
        // downloaded file.
        button.performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(DownloadPaths.getDownloadPath(app), "provider-1.2.0.apk");
        assertTrue(install.getData().toString().endsWith("/provider-1.2.0.apk"));
        assertArrayEquals(FileHost.apk("1.2.0"), Files.readAllBytes(apk.toPath()));
        // Idling the main looper lets the pending dismissal run, so the dialog is gone before the
        // null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogFragment());
    }

    @Test
    public void sameVersionShowsNoDialogAndRemovesTheInstalledApk() throws Exception {
        // A latest version of 1.0.0 offers no update, and the leftover APK for that version
        // written below must be deleted.
        server.state.latestVersion = "1.0.0";
        File installed = new File(DownloadPaths.getDownloadPath(app), "provider-1.0.0.apk");
        Files.write(installed.toPath(), new byte[] {1, 2, 3});

        UpdateChecker.checkUpdate(activity);
        // No dialog ever appears here, so the wait is on the file's removal.
        MainLoop.idleUntil(() -> !installed.exists());
        assertNull(dialogFragment());
    }

    @Test
    public void failedDownloadOffersTheRetryWhichThenDownloads() {
        UpdateChecker.checkUpdate(activity);
        View dialog = dialogView();
        TextView button = dialog.findViewById(R.id.provider_dialog_progressbar_txt);
        // Taken down only after the dialog is shown, so the version check succeeds and only the
        // APK download fails.
        files.down = true;

        button.performClick();
        MainLoop.idleUntil(() -> "Try again".contentEquals(button.getText()));
        assertEquals("Download failed", text(dialog, R.id.text_title));
        assertTrue(button.isClickable());

        files.down = false;
        button.performClick();
        MainLoop.idleUntil(() -> "Install now".contentEquals(button.getText()));
        assertFalse(files.apkRanges.isEmpty());
    }

    @Test
    public void aDownloadOfTheWrongLengthOffersTheRetry() {
        UpdateChecker.checkUpdate(activity);
        View dialog = dialogView();
        TextView button = dialog.findViewById(R.id.provider_dialog_progressbar_txt);
        // With wholeFileOnly set, the received length doesn't match the requested range, which
        // must end in the same failed state as a dead host.
        files.wholeFileOnly = true;

        button.performClick();
        MainLoop.idleUntil(() -> "Try again".contentEquals(button.getText()));
        assertEquals("Download failed", text(dialog, R.id.text_title));
    }

    @Test
    public void tooLittleSpaceSaysSoAndDownloadsNothing() {
        // Only 10 free blocks remain, too few for the APK, so the download must stop before any
        // ranged request.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 10, 10);
        UpdateChecker.checkUpdate(activity);
        View dialog = dialogView();
        TextView button = dialog.findViewById(R.id.provider_dialog_progressbar_txt);

        button.performClick();
        MainLoop.idleUntil(() -> "OK".contentEquals(button.getText()));
        assertEquals("Not enough space", text(dialog, R.id.text_title));
        // Exactly one request reached the host, the one with no range; no part of the APK was
        // fetched.
        assertEquals(Arrays.asList((String) null), files.apkRanges);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogFragment());
    }

    @Test
    public void storedRangesResumeWhereTheyStopped() throws Exception {
        // This is the URL the checker downloads from, so the segments stored under it are found
        // and resumed.
        String url = server.url() + "/app/provider-1.2.0.apk";
        int half = FileHost.APK_SIZE / 2;
        CacheCleaner segments = new CacheCleaner();
        segments.init(app);
        // The first segment covers 0 to half-1 with 1000 bytes already done, and the second covers
        // half to the end with no progress, so the resumed requests must start at 1000 and at
        // half.
        segments.insert(new DownloadSegment(null, 1, 0L, (long) half - 1, 1000L, url));
        segments.insert(new DownloadSegment(null, 2, (long) half, (long) FileHost.APK_SIZE - 1, null, url));
        File partial = new FileHelper(new File(DownloadPaths.getDownloadPath(app))).getDownloadFile(url);
        // The partial file holds the APK's first 1000 bytes, so the resumed download completes to
        // the right content.
        Files.write(partial.toPath(), Arrays.copyOf(FileHost.apk("1.2.0"), 1000));

        UpdateChecker.checkUpdate(activity);
        TextView button = dialogView().findViewById(R.id.provider_dialog_progressbar_txt);
        button.performClick();
        MainLoop.idleUntil(() -> "Install now".contentEquals(button.getText()));
        // Only two requests: the two resumed ranges, and no request without a range this time.
        assertEquals(2, files.apkRanges.size());
        assertTrue(files.apkRanges.containsAll(Arrays.asList(
                "bytes=1000-" + (half - 1), "bytes=" + half + "-" + (FileHost.APK_SIZE - 1))));
    }

    @Test
    public void optionalUpdateDownloadsQuietlyThenOffersTheInstallOnceADay() {
        // A weak update downloads in the background without a dialog, and the next check offers
        // the install.
        server.state.updateType = UpdaterFactory.TYPE_WEAK;
        File apk = new File(DownloadPaths.getDownloadPath(app), "provider-1.2.0.apk");
        UpdateChecker.checkUpdate(activity);
        MainLoop.idleUntil(apk::exists);
        assertNull(dialogFragment());

        // The APK is now on disk, so this check shows the already-downloaded dialog instead of
        // downloading again.
        UpdateChecker.checkUpdate(activity);
        View dialog = dialogView();
        assertEquals("已经下载新版本 v1.2.0", text(dialog, R.id.text_title));
        dialog.findViewById(com.tencent.navisdk.R.id.button_positive).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertTrue(install.getData().toString().endsWith("/provider-1.2.0.apk"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogFragment());

        // A third check on the same day must show no dialog and fetch nothing; the test waits up
        // to 1.5 s for a dialog before asserting that none came.
        int requests = files.apkRanges.size();
        UpdateChecker.checkUpdate(activity);
        long end = System.currentTimeMillis() + 1500;
        MainLoop.idleUntil(() -> dialogFragment() != null || System.currentTimeMillis() > end);
        assertNull("offered once a day", dialogFragment());
        assertEquals(requests, files.apkRanges.size());
    }

    private View dialogView() {
        // The dialog is added asynchronously, so the test waits for both the fragment and its
        // view.
        MainLoop.idleUntil(() -> dialogFragment() != null && dialogFragment().getView() != null);
        return dialogFragment().getView();
    }

    private Fragment dialogFragment() {
        // The update dialog is added under the tag "tag"; null means no dialog is showing.
        return activity.getSupportFragmentManager().findFragmentByTag("tag");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
