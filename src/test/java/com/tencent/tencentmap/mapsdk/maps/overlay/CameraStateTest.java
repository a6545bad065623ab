/*
 * Builds a fresh MapRenderer sized 1080x1920 for each test, so camera moves never carry over, and
 * sets zoom 15 and the centre through its MapParam. pointAt inverts the screen-to-map step from
 * the MapParam's centre and scale, and the tests compare map points within small E6 tolerances.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The GL engine's camera as a MapRenderer holds it: a drag moves the centre, a zoom at a point
 * keeps that point, and a screenshot fits its area on the screen and puts the camera back.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraStateTest {
    private CameraState camera;

    @Before
    public void setUp() {
        MapRenderer renderer = new MapRenderer(RuntimeEnvironment.getApplication(), new MapModel());
        // The size fixes the screen rect that pointAt and the fit checks use: half-width 540,
        // half-height 960.
        renderer.setSize(1080, 1920);
        camera = renderer.getCameraState();
        camera.setZoom(15);
        camera.getMapParam().setCenter(new GeoPoint(39908000, 116397000));
    }

    /** The map point under a screen point (no rotation). */
    private GeoPoint pointAt(float x, float y) {
        // Screen offsets from the centre over the scale give world units; y is subtracted because
        // screen y grows down while world y grows north. E.g. x 800 is 800 - 540 = 260 pixels east
        // of centre.
        MapParam p = camera.getMapParam();
        DoublePoint c = p.getCenter();
        Rect screen = p.getScreenRect();
        return MercatorProjection.toGeoPoint(p, new DoublePoint(c.x + (x - screen.width() / 2f) / p.getScale(),
                c.y - (y - screen.height() / 2f) / p.getScale()));
    }

    @Test
    public void dragMovesTheCentreAndZoomingAtAPointKeepsIt() {
        GeoPoint before = camera.getCenter();
        // A 200-pixel x drag must move the centre east with latitude kept within 2 E6 units; the y
        // drag then moves it south.
        camera.scrollBy(200, 0);
        assertTrue(camera.getCenter().getLongitudeE6() > before.getLongitudeE6());
        assertEquals(before.getLatitudeE6(), camera.getCenter().getLatitudeE6(), 2);
        camera.scrollBy(0, 200);
        assertTrue(camera.getCenter().getLatitudeE6() < before.getLatitudeE6());

        // The map point under (800, 400) before zooming in one level must still be there after,
        // within 20 E6 units.
        GeoPoint under = pointAt(800, 400);
        camera.zoomInAt(800, 400, new Runnable() {
            @Override
            public void run() {
            }
        });
        assertEquals(16f, camera.getZoom(), 0.001f);
        GeoPoint after = pointAt(800, 400);
        assertEquals(under.getLatitudeE6(), after.getLatitudeE6(), 20);
        assertEquals(under.getLongitudeE6(), after.getLongitudeE6(), 20);
    }

    @Test
    public void captureFitsItsAreaAndPutsTheCameraBack() {
        GeoPoint center = camera.getCenter();
        Rect area = new Rect(116300000, 39950000, 116500000, 39850000);
        camera.onCaptureStart();
        // Margins of 20 on every side: each corner must lie within half the screen less 20, plus 1
        // pixel for rounding, e.g. 540 - 20 + 1 = 521 in x.
        camera.fitRect(area, new Rect(20, 20, 20, 20));
        for (GeoPoint corner : new GeoPoint[]{new GeoPoint(39950000, 116300000), new GeoPoint(39850000, 116500000)}) {
            MapParam p = camera.getMapParam();
            DoublePoint at = MercatorProjection.toMercatorPoint(p, corner);
            DoublePoint c = p.getCenter();
            assertTrue(Math.abs(at.x - c.x) * p.getScale() <= 1080 / 2 - 20 + 1);
            assertTrue(Math.abs(at.y - c.y) * p.getScale() <= 1920 / 2 - 20 + 1);
            // the width is what limits this area, and it fills it
            assertEquals(1080 / 2 - 20, Math.abs(at.x - c.x) * p.getScale(), 2);
        }
        // Zoom and centre must return to what they were when onCaptureStart ran.
        camera.onCaptureFinish();
        assertEquals(15f, camera.getZoom(), 0.001f);
        assertEquals(center.getLatitudeE6(), camera.getCenter().getLatitudeE6(), 2);
    }
}
