/*
 * Runs the offline map SDK under Robolectric against a local BackendServer whose OfflineMapPart
 * serves the city config and per-city packages. setUp clears the SDK's static singletons by
 * reflection, puts four cities at fixed versions and points ServerSetting.PROPERTY at the server.
 * Each test then calls init, which registers listeners and runs start: start calls
 * OfflineSDKApi.init and idles the main looper until the manager is inited and the list has been
 * rebuilt twice. The listeners fill errors and refreshes, which tests read after idleUntil
 * returns. CityVersionChecker is also driven on its own, outside OfflineSDKApi.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.R;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui.OfflineDataDetailActivityV3;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui.OfflineDataDownloadActivityV3;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.DownloadNotifier;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataInstaller;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataManager;
import com.tencent.tencentmap.mapsdk.maps.overlay.CityVersionChecker;
import com.tencent.tencentmap.mapsdk.maps.overlay.ConfigFileReader;
import com.tencent.tencentmap.mapsdk.maps.overlay.DownloaderFactory;
import com.tencent.tencentmap.mapsdk.maps.overlay.FileStorage;
import com.tencent.tencentmap.mapsdk.maps.overlay.HttpUtil;
import com.tencent.tencentmap.mapsdk.maps.overlay.OfflineConfigManager;
import com.tencent.tencentmap.mapsdk.maps.overlay.OfflineDownloadManager;
import com.tencent.tencentmap.mapsdk.maps.overlay.SdkInitializer;
import com.tencent.tencentmap.mapsdk.maps.overlay.TaskManager;
import com.tencent.tencentmap.mapsdk.maps.overlay.VersionChecker;
import com.tencent.tencentmap.mapsdk.maps.support.ConfigFileUpdater;
import com.tencent.tencentmap.mapsdk.maps.support.SettingsPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.OfflineMapPart;
import unnamed.ServerSetting;

/** The offline map's city list, download, install, delete and version check against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
    private BackendServer server;
    /**
     * Sets the cities, versions, corruption and failure the server answers with; tests change it
     * between SDK calls to steer what the SDK sees next.
     */
    private OfflineMapPart offline;
    private Application app;
    /** The error code of each city's last status change, by pinyin. */
    private final Map<String, Integer> errors = new ConcurrentHashMap<>();
    /** How often the city list was rebuilt from a new city config. */
    private final AtomicInteger refreshes = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before any SDK call so that every getInstance in this test builds a new object
        // around this test's app rather than the last test's.
        startAsAFreshProcess();
        server = new BackendServer(new BackendState());
        offline = new OfflineMapPart(server);
        // The cities must be put before init, because init reads the city config once at start.
        offline.putCity("beijing", 3);
        offline.putCity("shanghai", 5);
        offline.putCity("guangzhou", 2);
        offline.putCity("shenzhen", 3);
        // The SDK's requests take their server from this property, so they reach the local
        // server's url.
        System.setProperty(ServerSetting.PROPERTY, server.url());
        // Gives the SDK's storage path 400000 blocks, 300000 free and available, in Robolectric's
        // StatFs shadow, so any free-space check on that path sees room for a package.
        ShadowStatFs.registerStats(FileStorage.getInstance(app).getCurrentPath(), 400000, 300000, 300000);
    }

    @After
    public void tearDown() {
        // Cleared before the server stops so a later test class does not keep pointing at a
        // stopped server.
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /**
     * The offline map keeps its state in process-wide singletons: the first app and its files, the
     * stored config version, the city list and whether init has run, the download tasks, the SDK's
     * HTTP setup. Robolectric runs all test classes in one process, so each test starts as a fresh
     * process would: the last one's init thread and network watcher end, and the singletons go.
     */
    private static void startAsAFreshProcess() {
        OfflineSDKApi api = ReflectionHelpers.getStaticField(OfflineSDKApi.class, "sInstance");
        if (api != null) {
            // The last test's OfflineSDKApi still owns its HandlerThread; quitting it ends that
            // init work so it cannot act on this test's objects.
            ReflectionHelpers.<HandlerThread>getField(api, "handlerThread").quit();
        }
        OfflineDataManager manager = ReflectionHelpers.getStaticField(OfflineDataManager.class, "instance");
        if (manager != null) {
            // Ends the old manager's network watching before the manager itself is dropped below.
            ReflectionHelpers.callInstanceMethod(manager, "stopNetRefresh");
        }
        Object[][] singletons = {
                {OfflineSDKApi.class, "sInstance"}, {OfflineSDKApi.class, "sHandler"},
                {OfflineDataManager.class, "instance"}, {OfflineDataInstaller.class, "instance"},
                {DownloadNotifier.class, "instance"}, {OfflineDownloadManager.class, "instance"},
                {TaskManager.class, "instance"}, {DownloaderFactory.class, "appContext"},
                {DownloaderFactory.class, "downloader"}, {FileStorage.class, "instance"},
                {ConfigFileReader.class, "instance"}, {ConfigFileUpdater.class, "instance"},
                {SettingsPrefs.class, "instance"}, {SettingsPrefs.class, "preferences"},
                {OfflineConfigManager.class, "instance"}, {SdkInitializer.class, "instance"},
                {HttpUtil.class, "context"},
        };
        // Nulling each listed static field lets the next access build a new instance; the order
        // does not matter because nothing is read between the writes.
        for (Object[] singleton : singletons) {
            ReflectionHelpers.setStaticField((Class<?>) singleton[0], (String) singleton[1], null);
        }
    }

    /**
     * Polls for up to 60 seconds: each pass runs the main looper's pending messages, where results
     * are posted, and yields so the SDK's background threads progress. done is asked once more in
     * the assert, so a result reached on the last pass still passes, and a miss fails with "timed
     * out".
     */
    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The SDK's init, with the city list from the server's config. */
    private OfflineDataManager init() {
        OfflineDataManager manager = OfflineDataManager.getInstance(app);
        // Keeps only the last errorCode per pinyin, so a test reads the code of the status change
        // that ended a download.
        manager.addOfflineDataDownloadListener(new OfflineDataManager.OfflineDataManagerDownloadListener() {
            @Override
            public void onDataManagerDownloadStatusChanged(OfflineData data, int lastState, int errorCode) {
                errors.put(data.mPinYin, errorCode);
            }

            @Override
            public void onDownloadFinish(OfflineData data) {
            }

            @Override
            public void onDownloadDeleted(OfflineData data) {
            }

            @Override
            public void onDownloadProgress(OfflineData data, long curSize, long maxSize) {
            }
        });
        // Each rebuild of the city list bumps the counter that start waits on.
        manager.addRereshListener(refreshes::incrementAndGet);
        start(manager);
        // Proves the list came from this server's config: beijing's target version equals the 3
        // put in setUp.
        assertEquals(offline.versionOf("beijing"), manager.getDataByPinyin("beijing").mTargetVersion);
        return manager;
    }

    /**
     * OfflineSDKApi.init, then a wait for its end: the manager's init asks for the city config twice
     * (CityVersionChecker, CityVersionCacheChecker), and each new config rebuilds the list.
     */
    private void start(OfflineDataManager manager) {
        // Reading the count first lets start run again later in a test: it waits for two more
        // rebuilds, not two in total.
        int before = refreshes.get();
        OfflineSDKApi.getInstance().init(app);
        idleUntil(() -> manager.isInited() && refreshes.get() >= before + 2);
    }

    /**
     * Installed city data lands here as <pinyin>.dat, and downloaded packages as
     * <pinyin><version>.zip, e.g. shenzhen3.zip.
     */
    private File render() {
        return new File(FileStorage.getInstance(app).getBaseDir(), "v3/render");
    }

    /**
     * Looks only at the list's current child views for an R.id.name text equal to name and returns
     * null when none shows it, so the list must be laid out first.
     */
    private static TextView rowNamed(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.name);
            if (text != null && name.equals(text.getText().toString())) {
                return text;
            }
        }
        return null;
    }

    /**
     * Sends a full down-then-up gesture at (0,0) instead of performClick, so handlers that act on
     * touch events see it.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void downloadScreenListsTheServersCitiesOpensADetailAndDownloadsFromARow() throws Exception {
        OfflineDataManager manager = init();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The API starts the download screen from host; that intent is taken from the host's
        // shadow and built as a real activity.
        OfflineSDKApi.getInstance().startOfflineMapDownloadActivity(host, null, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        OfflineDataDownloadActivityV3 screen =
                Robolectric.buildActivity(OfflineDataDownloadActivityV3.class, intent).setup().get();
        screen.findViewById(R.id.download_tv).performClick();
        // Lets the work posted by the download_tv click run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = screen.findViewById(R.id.download_list);
        // An ExpandableListView only creates its child rows when laid out, so it is sized 480x2000
        // to hold every city row before rowNamed searches them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (String city : new String[]{"北京", "上海", "广东"}) {
            assertNotNull(city, rowNamed(list, city));
        }

        // a city row opens its detail screen
        View beijingRow = (View) rowNamed(list, "北京").getParent();
        // Walks up from the name text to the list's direct child, the row view the list treats as
        // the clickable item.
        while (beijingRow.getParent() != list) {
            beijingRow = (View) beijingRow.getParent();
        }
        beijingRow.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OfflineDataDetailActivityV3.class.getName(), detail.getComponent().getClassName());
        OfflineDataDetailActivityV3 detailScreen =
                Robolectric.buildActivity(OfflineDataDetailActivityV3.class, detail).setup().get();
        assertEquals("北京", ((TextView) detailScreen.findViewById(R.id.cityname)).getText().toString());

        // the row's download button, then yes to downloading off Wi-Fi (asked once per process)
        tap(beijingRow.findViewById(R.id.op_group));
        // The latest dialog is the off-Wi-Fi prompt; its positive button lets the download go
        // ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        idleUntil(() -> manager.getDataByPinyin("beijing").getStatus() == OfflineData.STATE_COMPLETE);
        assertTrue(new File(render(), "beijing.dat").exists());
    }

    @Test
    public void cityDownloadsInstallsIsDeletedAndANewServerVersionMarksItForUpdate() throws Exception {
        OfflineDataManager manager = init();
        OfflineData shenzhen = manager.getDataByPinyin("shenzhen");
        assertEquals(OfflineData.STATE_DEFAULT, shenzhen.getStatus());
        // mTargetSize matches the length of the package bytes the server serves for shenzhen at
        // version 3.
        assertEquals(OfflineMapPart.data("shenzhen", 3).length, shenzhen.mTargetSize);
        assertNotNull(manager.getDataByPinyin("guangzhou"));

        assertTrue(OfflineSDKApi.getInstance().downloadTask(app, shenzhen));
        idleUntil(() -> manager.getDataByPinyin("shenzhen").getStatus() == OfflineData.STATE_COMPLETE);
        File dat = new File(render(), "shenzhen.dat");
        // The .dat holds datOf of the served package, and the zip named pinyin plus version,
        // shenzhen3.zip, is gone after install.
        assertArrayEquals(OfflineMapPart.datOf(OfflineMapPart.data("shenzhen", 3)), Files.readAllBytes(dat.toPath()));
        assertFalse(new File(render(), "shenzhen3.zip").exists());

        // the next start rebuilds the list from the files: installed; then the server has version 4
        offline.putCity("shenzhen", 4);
        // The second start rebuilds the list from the installed files and the new config, so
        // shenzhen is complete at version 3 with target 4 and a new version flagged.
        start(manager);
        shenzhen = manager.getDataByPinyin("shenzhen");
        assertTrue(shenzhen.isHasNewVersion());
        assertEquals(OfflineData.STATE_COMPLETE, shenzhen.getStatus());
        assertEquals(3, shenzhen.mCurVersion);
        assertEquals(4, shenzhen.mTargetVersion);

        AtomicBoolean deleted = new AtomicBoolean();
        // The callback marks the end of the delete; only then are the file and status checked.
        OfflineSDKApi.getInstance().deleteOfflineData(app, shenzhen, () -> deleted.set(true));
        idleUntil(deleted::get);
        assertFalse(dat.exists());
        assertEquals(OfflineData.STATE_DEFAULT, manager.getDataByPinyin("shenzhen").getStatus());
    }

    @Test
    public void aPackageWithAnotherMd5AndAServerErrorEndInFailure() throws Exception {
        OfflineDataManager manager = init();
        // corrupt makes shanghai's served package differ from the md5 the config gives; the
        // download must end in STATE_FAIL with code 2 and leave neither .dat nor zip.
        offline.corrupt("shanghai");
        OfflineSDKApi.getInstance().downloadTask(app, manager.getDataByPinyin("shanghai"));
        idleUntil(() -> manager.getDataByPinyin("shanghai").getStatus() == OfflineData.STATE_FAIL);
        assertEquals(Integer.valueOf(2), errors.get("shanghai"));
        assertFalse(new File(render(), "shanghai.dat").exists());
        assertFalse(new File(render(), "shanghai5.zip").exists());

        // With the server failing, guangzhou's download ends in STATE_FAIL and the listener
        // records -500.
        offline.failing = true;
        OfflineSDKApi.getInstance().downloadTask(app, manager.getDataByPinyin("guangzhou"));
        idleUntil(() -> manager.getDataByPinyin("guangzhou").getStatus() == OfflineData.STATE_FAIL);
        assertEquals(Integer.valueOf(-500), errors.get("guangzhou"));
    }

    @Test
    public void cityVersionCheckStoresANewConfigOnlyWhenTheServerHasOne() throws Exception {
        // Only SdkInitializer is set up here, so the checker runs without OfflineSDKApi or the
        // manager.
        SdkInitializer.getInstance().init(app);
        CityVersionChecker checker = new CityVersionChecker();
        // The first check's result is ignored; it stores the server's current config so the later
        // checks compare against it.
        check(checker);
        offline.putCity("shenzhen", 7);
        // Raising shenzhen to 7 changes the server's config, so this check reports true.
        assertTrue(check(checker));
        // the same version again: the server says unchanged, the checker reports nothing new
        assertFalse(check(checker));
        // The last request sent the stored version under CITY_CONFIG, equal to the server's, which
        // is why the server answered unchanged.
        assertEquals(Integer.valueOf(offline.configVersion()),
                offline.configRequests.get(offline.configRequests.size() - 1).get(OfflineMapPart.CITY_CONFIG));
        offline.failing = true;
        // A failing server also makes the check report false.
        assertFalse(check(checker));
    }

    /**
     * Waits until the asynchronous callback has set a non-null result; a callback that passes null
     * would end in the timeout assert.
     */
    private Boolean check(VersionChecker checker) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        checker.check(result::set, app);
        idleUntil(() -> result.get() != null);
        return result.get();
    }
}
