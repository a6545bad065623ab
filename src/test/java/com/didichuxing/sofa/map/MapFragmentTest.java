/*
 * Opens MapFragment the way the app opens a fragment, through WrapperActivity, and feeds it GPS
 * fixes through Robolectric's ShadowLocationManager. Each fix moves the car marker, and the camera
 * too while it follows the driver. A drag stops the camera from following, but the marker still
 * moves. The reset button brings the camera back to the last fix. settle() after each step runs
 * the main looper, so posted map and location work is done before the asserts.
 */
package com.didichuxing.sofa.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.content.Intent;
import com.didichuxing.sofa.app.ProviderApplication;
import com.didichuxing.sofa.app.WrapperActivity;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.didichuxing.sofa.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    /**
     * Each fix has 5 m accuracy and the current wall-clock and elapsed-realtime stamps, like a
     * fresh GPS reading.
     */
    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private static void settle() {
        // Advances the paused main looper by one second and runs every task posted or delayed up
        // to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Scans the map's overlays for a marker titled "location" that has an icon. It returns null if
     * there is none, which the first assertNotNull catches.
     */
    private static Marker carMarker(MapView mapView) {
        for (Object o : mapView.getMap().getOverlays()) {
            if (o instanceof Marker && "location".equals(((Marker) o).getTitle())
                    && ((Marker) o).getIcon() != null) {
                return (Marker) o;
            }
        }
        return null;
    }

    /**
     * A horizontal drag from the view's center: a down event, then five moves each dx/5 further at
     * 20 ms steps, then an up event at x + dx after 200 ms. With dx = -300 the moves land 60, 120,
     * 180, 240 and 300 px left.
     */
    private static void drag(MapView view, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void mapFollowsTheDriverAndLocateBringsTheCameraBack() {
        Context app = RuntimeEnvironment.getApplication();
        // The permissions and an enabled GPS provider are set before the fragment exists, so they
        // are in place when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadowSystem = shadowOf(system);
        shadowSystem.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // opened as the app opens a fragment: the intent for it lands in WrapperActivity
        FragmentActivity activity = Robolectric.buildActivity(WrapperActivity.class,
                ProviderApplication.getAlternativeIntent(app, new Intent(app, MapFragment.class)))
                .setup().get();
        // The fragment is found under its class name as tag.
        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag(MapFragment.class.getName());
        settle();
        MapView mapView = fragment.mapView;

        shadowSystem.simulateLocation(fix(39.98, 116.30));
        settle();
        Marker car = carMarker(mapView);
        assertNotNull(car);
        assertEquals(new LatLng(39.98, 116.30), car.getPosition());
        // The first fix both places the marker and centers the camera on it.
        assertEquals(39.98, mapView.getMap().getCameraPosition().target.latitude, 1e-6);

        shadowSystem.simulateLocation(fix(39.99, 116.32));
        settle();
        // The same marker object, taken after the first fix, moves, so the marker is reused rather
        // than replaced.
        assertEquals(new LatLng(39.99, 116.32), car.getPosition());
        // While following, the camera tracks the new longitude as well.
        assertEquals(116.32, mapView.getMap().getCameraPosition().target.longitude, 1e-6);

        // a pan: the camera leaves the driver and stays off while the next fix comes
        drag(mapView, -300);
        settle();
        shadowSystem.simulateLocation(fix(39.99, 116.33));
        settle();
        // After the pan the camera must be more than 1e-4 degrees from the new longitude, so it
        // stays where the drag left it.
        assertNotEquals(116.33, mapView.getMap().getCameraPosition().target.longitude, 1e-4);
        // The marker keeps tracking every fix while the camera is off the driver.
        assertEquals(new LatLng(39.99, 116.33), car.getPosition());

        // initMapView() returns the view that holds reset_btn. Clicking it recenters the camera on
        // the latest fix, 39.99 and 116.33.
        fragment.initMapView().findViewById(R.id.reset_btn).performClick();
        settle();
        assertEquals(39.99, mapView.getMap().getCameraPosition().target.latitude, 1e-6);
        assertEquals(116.33, mapView.getMap().getCameraPosition().target.longitude, 1e-6);
    }
}
