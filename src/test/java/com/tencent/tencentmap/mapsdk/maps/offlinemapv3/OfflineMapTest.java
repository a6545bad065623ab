package com.tencent.tencentmap.mapsdk.maps.offlinemapv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.tencentmap.mapsdk.maps.overlay.CityVerParser;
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
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.BackendState;
import backend.OfflineMapPart;
import unnamed.ServerSetting;

/** J26/J27: the offline map's config check, city list and data download against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
    private BackendServer server;
    private OfflineMapPart offline;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new BackendServer(new BackendState());
        offline = new OfflineMapPart(server);
        offline.putCity("beijing", 3);
        offline.putCity("shanghai", 5);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        SdkInitializer.getInstance().init(app);
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    private Boolean check(VersionChecker checker) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        checker.check(result::set, app);
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return result.get();
    }

    @Test
    public void cityVersionCheckStoresANewConfigOnlyWhenTheServerHasOne() throws Exception {
        CityVersionChecker checker = new CityVersionChecker();
        assertTrue(check(checker));
        File file = new File(FileStorage.getInstance(app).getDataDir(), "sdk_offline_city_ver.json");
        CityVerParser.CityVersion stored = CityVerParser.parseCityVer(Files.readAllBytes(file.toPath()));
        assertEquals(offline.configVersion(), stored.confVer);
        assertEquals("shanghai", stored.verInfoList.get(1).pinyin);
        assertEquals(5, stored.verInfoList.get(1).ver);
        assertEquals(OfflineMapPart.md5(OfflineMapPart.data("shanghai", 5)), stored.verInfoList.get(1).md5);

        // the same version again: the server says unchanged, the checker reports nothing new
        assertFalse(check(checker));
        assertEquals(Integer.valueOf(offline.configVersion()),
                offline.configRequests.get(1).get(OfflineMapPart.CITY_CONFIG));

        offline.failing = true;
        assertFalse(check(checker));
    }
}
