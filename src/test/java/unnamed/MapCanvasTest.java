/*
 * Checks the app's map wrappers against a real map view sized 1080 by 1920 with the camera on
 * (39.9, 116.4) at zoom 14. Each test wraps the same MapImpl in a MapProxy or MapCanvas and reads
 * the results back through the projection or the map's own overlay list. Covered are the pixel
 * round trip, fitting two points into the padded view, and removing versus hiding a tagged group.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map rules the app's map wrappers rest on: projection, fitting points into the view,
 * removing overlays by group.
 */
@RunWith(RobolectricTestRunner.class)
public class MapCanvasTest {
    private MapView view;
    private MapImpl map;

    @Before
    public void setUp() {
        view = new MapView(RuntimeEnvironment.getApplication());
        // The exact size sets the centre the assertions expect: half of 1080 by 1920 is (540,
        // 960).
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        map = new MapImpl();
        map.bindMap(view.getMap());
        // This camera target is the point the projection test expects at that centre.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9, 116.4), 14));
    }

    @Test
    public void projectionRoundTripsAndScrollMovesTheCamera() {
        MapProxy proxy = new MapProxy(map);
        LatLng p = new LatLng(39.91, 116.38);
        Projection projection = proxy.getProjection();
        // Screen locations are whole pixels, so the round trip loses a fraction of a pixel, hence
        // the 1e-4 degree tolerance.
        LatLng back = projection.fromScreenLocation(projection.toScreenLocation(p));
        assertEquals(p.latitude, back.latitude, 1e-4);
        assertEquals(p.longitude, back.longitude, 1e-4);
        assertEquals(new Point(540, 960), projection.toScreenLocation(new LatLng(39.9, 116.4)));

        // Scrolling 100 px right moves the camera east, so a fixed point shows 100 px further
        // left: 540 - 100 = 440, with y still 960.
        proxy.scrollBy(100, 0);
        Point old = proxy.getProjection().toScreenLocation(new LatLng(39.9, 116.4));
        assertEquals(440, old.x, 1);
        assertEquals(960, old.y, 1);
    }

    @Test
    public void calculatedZoomFitsBothPointsWithinThePaddings() {
        MapProxy proxy = new MapProxy(map);
        LatLng a = new LatLng(39.80, 116.20);
        LatLng b = new LatLng(40.05, 116.55);
        LatLng center = new LatLng(39.925, 116.375);
        // The centre is the midpoint of a and b: (39.80 + 40.05) / 2 = 39.925 and (116.20 +
        // 116.55) / 2 = 116.375; the checks below read the paddings as 100 px at the sides and 200
        // px at top and bottom.
        float zoom = proxy.calculateZoom(100, 200, 100, 200, a, b, center);
        proxy.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
        for (LatLng p : new LatLng[]{a, b}) {
            Point s = proxy.getProjection().toScreenLocation(p);
            // One pixel of slack allows for rounding on the boundary.
            assertTrue(s.x >= 100 - 1 && s.x <= 1080 - 100 + 1);
            assertTrue(s.y >= 200 - 1 && s.y <= 1920 - 200 + 1);
        }
        // one level closer, a point falls outside
        proxy.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom + 1));
        Point s = proxy.getProjection().toScreenLocation(a);
        // a lies south-west of the centre, so zooming in pushes it past the left or the bottom
        // padding, whichever axis bounded the fit.
        assertTrue(s.x < 100 || s.y > 1920 - 200);
    }

    @Test
    public void removingAGroupTakesItsOverlaysOffTheMapAndLeavesTheOthers() {
        MapCanvas canvas = new MapCanvas(map);
        canvas.addMarker("route", new MarkerOptions().position(new LatLng(39.9, 116.4)));
        canvas.addCircle("route", new CircleOptions().center(new LatLng(39.9, 116.4)).radius(50));
        // With no tag given, the marker joins "GROUP_DEFAULT", the group the hide step below
        // names.
        MarkerOverlay other = canvas.addMarker(new MarkerOptions().position(new LatLng(39.95, 116.45)));
        // The circle isn't counted, so only the two markers make this 2.
        assertEquals(2, canvas.getMarkerCount());

        canvas.removeTag("route");
        assertEquals(1, canvas.getMarkerCount());
        // The map's own overlay list confirms that the route marker and circle are gone from the
        // map, not just from the canvas.
        assertEquals(1, view.getMap().getOverlays().size());
        assertTrue(view.getMap().getOverlays().contains(other.getMarker()));

        // hiding a group keeps its overlays on the map
        canvas.clearTag("GROUP_DEFAULT");
        assertEquals(1, canvas.getMarkerCount());
        assertFalse(other.getMarker().isVisible());
        canvas.renderTag("GROUP_DEFAULT");
        assertTrue(other.getMarker().isVisible());
    }
}
