/*
 * Follows one trip's log file from being written to being uploaded. The config sync service first
 * stores the log upload address. Then a file stamped a day back is written into the logger's
 * directory, and a log session for trip T1002 writes one navigation line before it stops. The log
 * list, opened from the drawer's log route, must show one row per file in that directory, with the
 * session's file above the older one, and must upload the file that is clicked. A later feedback
 * upload must send that file zipped, with the feedback text at its end, and delete the plain file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.didichuxing.sofa.app.ProviderApplication;
import com.didichuxing.sofa.app.WrapperActivity;
import com.didichuxing.sofa.store.conf.event.ConfigSyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.zip.ZipInputStream;

import backend.BackendServer;
import backend.BackendState;
import backend.FileHost;

/**
 * The trip log files that a trip's log session writes (DeviceLogger, NavFileLogger), listed newest first, one
 * uploaded on a click, and a trip's log sent zipped with feedback text (LogUploader).
 */
@RunWith(RobolectricTestRunner.class)
public class TripLogTest {
    private Application app;
    private BackendServer server;
    /**
     * Receives the files posted to the server; each entry in its uploads list holds a file name
     * and the content.
     */
    private FileHost files;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        BackendState state = new BackendState();
        server = new BackendServer(state);
        files = new FileHost(state);
        // Attached to the server so that upload requests reach the file host.
        files.attach(server);
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void logListShowsTheTripLogsNewestFirstAndUploadsTheClickedOneAndFeedbackSendsItZipped() throws Exception {
        // the config sync hands the app the log upload address
        Robolectric.buildService(ConfigSyncService.class).create().startCommand(0, 1);
        // Later uploads go to whatever address FeedbackStore holds, so the main loop runs until
        // that address is this server's upload path.
        MainLoop.idleUntil(() -> (server.url() + "/upload/log").equals(FeedbackStore.getInstance().getUploadLogUrl()));
        File dir = new File(DeviceLogger.getInstance().getLogDirectory());
        // The directory may not exist before the first session, and the older file below needs it.
        dir.mkdirs();
        // stamp(1) gives a time 24 hours before now, so this file's stamp is older than the
        // session's file.
        File yesterday = new File(dir, "provider-T1001-" + stamp(1) + ".txt");
        Files.write(yesterday.toPath(), "yesterday's trip\n".getBytes("UTF-8"));

        DeviceLogHelper.startSession(app, "T1002", false);
        DeviceLogHelper.createNavLogger(app).onLog(1, "route planned");
        DeviceLogHelper.stopLogging();
        // LogPaths.logFilePath is resolved against dir to find the file that the session just
        // wrote.
        File current = new File(dir, LogPaths.logFilePath);
        // the trips that ran before in this process (the navigator's) keep their logs there too
        int count = dir.list().length;

        // The permission is granted before the log list page opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the drawer's server menu row provider://sofa/log
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        new DrawerNavigator(main).handleUri("provider://sofa/log");
        // The intent that the navigator started is passed through getAlternativeIntent, and the
        // result launches WrapperActivity, which holds LogFilesFragment under its class name as
        // tag.
        Intent opened = ProviderApplication.getAlternativeIntent(app, shadowOf(main).getNextStartedActivity());
        WrapperActivity logs = Robolectric.buildActivity(WrapperActivity.class, opened).setup().get();
        ListView list = ((LogFilesFragment) logs.getSupportFragmentManager()
                .findFragmentByTag(LogFilesFragment.class.getName())).getListView();
        // Items are read from the adapter by position, so rows that are not laid out are counted
        // too.
        List<Object> items = IntStream.range(0, list.getAdapter().getCount()).mapToObj(list.getAdapter()::getItem)
                .collect(Collectors.toList());
        assertEquals(count, items.size());
        // Each row is the label prefix followed by a file name, and a smaller index means nearer
        // the top.
        int newest = items.indexOf("行程创建时间：" + current.getName());
        assertTrue(newest >= 0 && newest < items.indexOf("行程创建时间：" + yesterday.getName()));

        list.performItemClick(list.getChildAt(newest), newest, 0);
        // The toast is the only sign the upload has finished, so the main loop runs until it
        // appears.
        MainLoop.idleUntil(() -> "Log uploaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, files.uploads.size());
        assertEquals(current.getAbsolutePath(), files.uploads.get(0).fileName);
        // The upload ends with the line the navigation logger wrote, which shows that the
        // session's log was written out before the click.
        assertTrue(new String(files.uploads.get(0).content, "UTF-8").endsWith("  navi_sdk_log  route planned\n"));

        new LogUploader().uploadFeedback("T1002", "brakes squeal");
        MainLoop.idleUntil(() -> files.uploads.size() == 2);
        assertFalse(current.exists());
        // The zip goes up under the log's own path with ".txt" replaced by ".zip", e.g.
        // ".../provider-T1002-….txt" becomes ".../provider-T1002-….zip".
        assertEquals(current.getAbsolutePath().replace(".txt", ".zip"), files.uploads.get(1).fileName);
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(files.uploads.get(1).content));
        // The archive's first entry carries the text file's bare name, not its full path.
        assertEquals(current.getName(), zip.getNextEntry().getName());
        String text = new String(readAll(zip), "UTF-8");
        assertTrue(text.contains("navi_sdk_log  route planned\n"));
        // The feedback text follows the log content and ends with CR LF.
        assertTrue(text.endsWith("反馈内容：\nbrakes squeal\r\n"));
    }

    /**
     * Reads the current zip entry to its end; read returns -1 there, which ends the loop because
     * it needs n > 0.
     */
    private static byte[] readAll(ZipInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Formats now minus whole days, e.g. daysAgo 1 subtracts 86,400,000 ms; the long literal keeps
     * the product from overflowing int.
     */
    private static String stamp(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }
}
