/*
 * Walks the app's screens against a local BackendServer built with profile and trip parts, with
 * native graphics so views draw real pixels. Each pass builds the activity named by the last
 * started intent, idles, feeds a GPS fix, fills sign-in fields when present, saves a PNG and
 * clicks enter or submit. It ends when a screen has neither button or no new activity starts
 * within 20 seconds; the finally block clears the property and stops the server even if a step
 * throws.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;
import backend.BackendState;
import backend.ProfilePart;
import backend.TripPart;
import unnamed.ServerSetting;

/**
 * The README's start: the app under Robolectric against the stand-in server, from the launcher (splash) through
 * sign-in with the stand-in driver's phone and password to the main screen; each screen it reaches is saved as a
 * PNG under target/screens/. Not a test of the suite: run it with `mvn -B test -Dtest=StartRun`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        BackendState state = new BackendState();
        state.examination.clear(); // no paper waiting: the main screen shows the map, not the exam page
        BackendServer server = new BackendServer(state, new ProfilePart(state), new TripPart(state));
        System.setProperty(ServerSetting.PROPERTY, server.url());
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Granted permissions and an enabled GPS provider let the app request and receive the fix
        // below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.30);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // The fix carries both wall and elapsed time, so an age check against either clock sees it
        // as new.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = save(screen, 1);
            // The loop runs while the last step left a started activity in next; a null ends it.
            for (int index = 2; next != null; index++) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // Two seconds of looper time let delayed posts run before the fix is fed and again
                // after it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                // the driver's fix, which the main screen waits for to restore the driver's state
                gps.simulateLocation(fix);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                // findViewById returns null on screens without these views, and which one is
                // present picks the action below.
                View enter = screen.findViewById(R.id.provider_activity_guide_page_bt_enter);
                EditText phone = screen.findViewById(R.id.provider_activity_sign_in_et_phone);
                if (phone != null) {
                    // Fills in the cell and password the server state holds for the driver, so
                    // sign-in matches what the server knows.
                    phone.setText((String) state.driver.get("cell"));
                    ((EditText) screen.findViewById(R.id.provider_activity_sign_in_et_password)).setText(state.password);
                }
                // Saved after the fields are filled so the PNG shows them; the next set here is
                // replaced by the wait below unless the loop breaks.
                next = save(screen, index);
                if (enter != null) {
                    enter.performClick();
                } else if (phone != null) {
                    screen.findViewById(R.id.provider_activity_sign_in_bt_submit).performClick();
                } else {
                    break;
                }
                // Waits up to 20 seconds for the click to start another activity; if none starts,
                // next stays null and the loop ends.
                long end = System.currentTimeMillis() + 20000;
                while ((next = shadowOf(screen).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
            }
        } finally {
            System.clearProperty(ServerSetting.PROPERTY);
            server.stop();
        }
    }

    /** Saves the screen as NN-Name.png and hands back the screen it started, if any. */
    private Intent save(Activity activity, int index) throws Exception {
        // Idles first so pending layout and posted work finish before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the bitmap at least 1x1 when the root has not been laid out and
        // reports zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Two-digit index makes the files sort in visit order, e.g. 01-SplashActivity.png.
        File file = new File(screens, String.format("%02d-%s.png", index, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
        // The activity this screen started, or null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
