package com.tencent.tencentmap.mapsdk.maps.offlinemapv3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataManager;
import com.tencent.tencentmap.mapsdk.maps.overlay.CityVersionChecker;
import com.tencent.tencentmap.mapsdk.maps.overlay.FileStorage;
import com.tencent.tencentmap.mapsdk.maps.overlay.SdkInitializer;
import com.tencent.tencentmap.mapsdk.maps.overlay.VersionChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.OfflineMapPart;
import unnamed.ServerSetting;

/** J26/J27: the offline map's city list, download, install, delete and version check against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
    private BackendServer server;
    private OfflineMapPart offline;
    private Application app;
    /** The error code of each city's last status change, by pinyin. */
    private final Map<String, Integer> errors = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new BackendServer(new BackendState());
        offline = new OfflineMapPart(server);
        offline.putCity("beijing", 3);
        offline.putCity("shanghai", 5);
        offline.putCity("guangzhou", 2);
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** What the SDK's init does, then waits for the city list to carry the server's versions. */
    private OfflineDataManager init() {
        FileStorage.getInstance(app).init();
        SdkInitializer.getInstance().init(app);
        OfflineDataManager manager = OfflineDataManager.getInstance(app);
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
        manager.init(app);
        idleUntil(() -> manager.getDataByPinyin("beijing") != null
                && manager.getDataByPinyin("beijing").mTargetVersion == offline.versionOf("beijing"));
        return manager;
    }

    private File render() {
        return new File(FileStorage.getInstance(app).getBaseDir(), "v3/render");
    }

    @Test
    public void cityDownloadsInstallsIsDeletedAndANewServerVersionMarksItForUpdate() throws Exception {
        OfflineDataManager manager = init();
        OfflineData beijing = manager.getDataByPinyin("beijing");
        assertEquals(OfflineData.STATE_DEFAULT, beijing.getStatus());
        assertEquals(OfflineMapPart.data("beijing", 3).length, beijing.mTargetSize);
        assertNotNull(manager.getDataByPinyin("shenzhen"));

        manager.addDownloadTask(beijing);
        idleUntil(() -> manager.getDataByPinyin("beijing").getStatus() == OfflineData.STATE_COMPLETE);
        File dat = new File(render(), "beijing.dat");
        assertArrayEquals(OfflineMapPart.datOf(OfflineMapPart.data("beijing", 3)), Files.readAllBytes(dat.toPath()));
        assertFalse(new File(render(), "beijing3.zip").exists());

        // the next start rebuilds the list from the files: installed; then the server has version 4
        offline.putCity("beijing", 4);
        manager.init(app);
        idleUntil(() -> manager.getDataByPinyin("beijing").isHasNewVersion());
        beijing = manager.getDataByPinyin("beijing");
        assertEquals(OfflineData.STATE_COMPLETE, beijing.getStatus());
        assertEquals(3, beijing.mCurVersion);
        assertEquals(4, beijing.mTargetVersion);

        AtomicBoolean deleted = new AtomicBoolean();
        manager.deleteDownloadAsync(beijing, true, () -> deleted.set(true));
        idleUntil(deleted::get);
        assertFalse(dat.exists());
        assertEquals(OfflineData.STATE_DEFAULT, manager.getDataByPinyin("beijing").getStatus());
    }

    @Test
    public void aPackageWithAnotherMd5AndAServerErrorEndInFailure() throws Exception {
        OfflineDataManager manager = init();
        offline.corrupt("shanghai");
        manager.addDownloadTask(manager.getDataByPinyin("shanghai"));
        idleUntil(() -> manager.getDataByPinyin("shanghai").getStatus() == OfflineData.STATE_FAIL);
        assertEquals(Integer.valueOf(2), errors.get("shanghai"));
        assertFalse(new File(render(), "shanghai.dat").exists());
        assertFalse(new File(render(), "shanghai5.zip").exists());

        offline.failing = true;
        manager.addDownloadTask(manager.getDataByPinyin("guangzhou"));
        idleUntil(() -> manager.getDataByPinyin("guangzhou").getStatus() == OfflineData.STATE_FAIL);
        assertEquals(Integer.valueOf(-500), errors.get("guangzhou"));
    }

    @Test
    public void cityVersionCheckStoresANewConfigOnlyWhenTheServerHasOne() throws Exception {
        SdkInitializer.getInstance().init(app);
        CityVersionChecker checker = new CityVersionChecker();
        check(checker);
        offline.putCity("shenzhen", 1);
        assertTrue(check(checker));
        // the same version again: the server says unchanged, the checker reports nothing new
        assertFalse(check(checker));
        assertEquals(Integer.valueOf(offline.configVersion()),
                offline.configRequests.get(offline.configRequests.size() - 1).get(OfflineMapPart.CITY_CONFIG));
        offline.failing = true;
        assertFalse(check(checker));
    }

    private Boolean check(VersionChecker checker) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        checker.check(result::set, app);
        idleUntil(() -> result.get() != null);
        return result.get();
    }
}
