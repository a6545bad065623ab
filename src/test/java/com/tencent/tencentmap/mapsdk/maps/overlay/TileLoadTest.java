/*
 * Starts a JDK HttpServer on a free local port that records each request URI and answers with the
 * request's path as the body, and points ServerSetting.PROPERTY at it. The test loads through
 * GoogleTileProvider's tileLoader and then counts requests: the tile is fetched once with hl and
 * ctx appended, a repeat returns null without a request, and each traffic load reaches the server.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ServerSetting;

/**
 * The GL engine's tile loads: the engine's URL goes to the server the app.server setting names
 * (path kept, language and screen appended), a tile is fetched once, and live traffic each time.
 */
@RunWith(RobolectricTestRunner.class)
public class TileLoadTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back below for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // Echoing the path back lets the test see which path the loader asked for.
            byte[] body = exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop(0);
    }

    @Test
    public void tilesComeFromTheSettingsServerOnce() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        GoogleTileProvider provider = new GoogleTileProvider(app);
        String url = "http://mapvectors.map.example/mvd_map/8/210_97.dat?v=2";
        assertArrayEquals("/mvd_map/8/210_97.dat".getBytes(StandardCharsets.UTF_8), provider.tileLoader.load(url));
        assertEquals(1, asked.size());
        assertEquals("/mvd_map/8/210_97.dat?v=2&hl=" + java.util.Locale.getDefault().getLanguage() + "&ctx=" + app.getClass().getSimpleName(),
                asked.get(0));
        // A repeat of the same tile URL returns null and sends nothing, so the count stays 1.
        assertNull(provider.tileLoader.load(url));

        String traffic = "http://rtt.map.example/rtt?qt=rtt&x=3";
        provider.tileLoader.load(traffic);
        provider.tileLoader.load(traffic);
        // Both traffic loads reach the server: 1 tile request plus 2 traffic requests is 3.
        assertEquals(3, asked.size());
    }
}
