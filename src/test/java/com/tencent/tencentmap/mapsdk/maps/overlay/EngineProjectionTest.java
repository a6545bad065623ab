package com.tencent.tencentmap.mapsdk.maps.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The GL engine's Mercator rules: world pixels and back, and the zoom-20 tile point that the
 * engine's city and tile lookups take, whatever the camera's level.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineProjectionTest {

    @Test
    public void worldPixelsRoundTripAndNorthIsUp() {
        MapParam param = new MapParam();
        param.setZoom(15);
        GeoPoint beijing = new GeoPoint(39908000, 116397000);
        DoublePoint world = MercatorProjection.toMercatorPoint(param, beijing);
        GeoPoint back = MercatorProjection.toGeoPoint(param, world);
        assertEquals(beijing.getLatitudeE6(), back.getLatitudeE6(), 2);
        assertEquals(beijing.getLongitudeE6(), back.getLongitudeE6(), 2);

        DoublePoint north = MercatorProjection.toMercatorPoint(param, new GeoPoint(39918000, 116397000));
        DoublePoint east = MercatorProjection.toMercatorPoint(param, new GeoPoint(39908000, 116407000));
        assertTrue(north.y > world.y);
        assertTrue(east.x > world.x);
    }

    @Test
    public void tilePointIsTheSameAtEveryLevel() {
        GeoPoint point = new GeoPoint(22543000, 114057000);
        MapParam low = new MapParam();
        low.setZoom(10);
        MapParam high = new MapParam();
        high.setZoom(16);
        Point a = MercatorProjection.toTilePoint(low, point);
        Point b = MercatorProjection.toTilePoint(high, point);
        // One level-10 pixel is 1024 zoom-20 units.
        assertEquals(b.x, a.x, 1024);
        assertEquals(b.y, a.y, 1024);
        // Zoom-20 y grows southward: the equator at the middle of a 2^28 world.
        Point equator = MercatorProjection.toTilePoint(high, new GeoPoint(0, 0));
        assertEquals(1 << 27, equator.y, 1 << 4);
        assertTrue(b.y < equator.y);
    }
}
