package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.didichuxing.sofa.store.conf.event.ConfigSyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;
import backend.BackendState;
import backend.FileHost;

/** J41: the trip log files that DeviceLogger and NavFileLogger write, listed newest first, and one uploaded on a click. */
@RunWith(RobolectricTestRunner.class)
public class TripLogTest {
    private Application app;
    private BackendServer server;
    private FileHost files;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        BackendState state = new BackendState();
        server = new BackendServer(state);
        files = new FileHost(state);
        files.attach(server);
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void logListShowsTheKeptTripLogsNewestFirstAndUploadsTheClickedOne() throws Exception {
        // the config sync hands the app the log upload address
        Robolectric.buildService(ConfigSyncService.class).create().startCommand(0, 1);
        MainLoop.idleUntil(() -> (server.url() + "/upload/log").equals(FeedbackStore.getInstance().getUploadLogUrl()));
        StoragePaths.initPaths();
        File dir = new File(StoragePaths.logDir);
        dir.mkdirs();
        File yesterday = new File(dir, "provider-T1001-" + stamp(1) + ".txt");
        File old = new File(dir, "provider-T0990-" + stamp(10) + ".txt");
        Files.write(yesterday.toPath(), "yesterday's trip\n".getBytes("UTF-8"));
        Files.write(old.toPath(), "an old trip\n".getBytes("UTF-8"));

        DeviceLogger.getInstance().startLogging("T1002");
        new NavFileLogger().onLog(1, "route planned");
        DeviceLogger.getInstance().stopLogging();
        File current = new File(dir, LogPaths.logFilePath);
        assertFalse("logs older than three days are pruned", old.exists());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LogFilesFragment fragment = new LogFilesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith("行程创建时间：provider-T1002-"));
        assertEquals("行程创建时间：" + yesterday.getName(), list.getAdapter().getItem(1));

        list.performItemClick(list.getChildAt(0), 0, 0);
        MainLoop.idleUntil(() -> "Log uploaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, files.uploads.size());
        assertEquals(current.getAbsolutePath(), files.uploads.get(0).fileName);
        assertTrue(new String(files.uploads.get(0).content, "UTF-8").endsWith("  navi_sdk_log  route planned\n"));
    }

    private static String stamp(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }
}
