/*
 * Starts the app under Robolectric and inspects the OSGi framework held by SwarmRuntime. It checks
 * which host service interfaces the framework's own bundle has registered, and that those services
 * reflect live app state: the current trip, a sign-in broadcast and the account bundle. A second
 * test draws a plain red View through ScreenshotHelper and decodes the written PNG file to check
 * its size and colour. The private service helper resolves a reference and fetches its service in
 * one step, the way a plug-in would look one up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.didichuxing.swarm.toolkit.AuthenticationChangeEvent;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;

/**
 * The host services that the plug-in framework starts with (Activator), as a plug-in looks them up.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {

    @Test
    public void theFrameworkHoldsTheHostServicesAndTheirLookupsSeeTheAppsState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        MainLoop.awaitAppStart();
        UserSession.getInstance();
        // The framework's bundle context is where the host services are registered, so its
        // bundle's registered services are the set a lookup can reach.
        BundleContext context = SwarmRuntime.getInstance().getFramework().getBundleContext();

        Set<String> registered = new HashSet<>();
        for (ServiceReference<?> reference : context.getBundle().getRegisteredServices()) {
            // Each OSGi service reference carries its interface names as a String array under the
            // standard objectClass property, and one service may be registered under several
            // names.
            for (String name : (String[]) reference.getProperty("objectClass")) {
                registered.add(name);
            }
        }
        // Every listed interface, Application included, must appear among those names; the name is
        // the assertion message, so a failure says which one is missing.
        for (Class<?> service : new Class<?>[] {AuthenticationSource.class, BusinessInfo.class, TripInfoSource.class,
                DriverInfoSource.class, LocationService.class, NavigationService.class, MapService.class,
                ScreenshotCallbacks.class, EventTracker.class, ObjectConsumer.class, AccountStore.class, Application.class}) {
            assertTrue(service.getName(), registered.contains(service.getName()));
        }
        // The Application service must be the very application object that the test started with.
        assertSame(app, context.getService(context.getServiceReference(Application.class)));

        // Feeding a parsed trip response into the Trip singleton must show up through
        // TripInfoSource, so that service reads the shared trip state.
        Trip.getInstance().updateFromResponse(app, new Gson().fromJson("{\"trip_id\":\"T7\",\"status\":2,"
                + "\"stations\":[{\"id\":1,\"address\":\"A\",\"lat\":39.9,\"lng\":116.3}],\"passengers\":[]}",
                TripInfoResponse.class));
        assertEquals("T7", service(context, TripInfoSource.class).getCurrentTrip().getId());

        List<AuthenticationChangeEvent> changes = new ArrayList<>();
        AuthenticationSource auth = service(context, AuthenticationSource.class);
        auth.addAuthenticationListener(changes::add);
        // The sign-in broadcast carries user id, token and phone and is sent with the
        // authentication permission; its receiver runs only once the main looper is idled on the
        // next line.
        app.sendBroadcast(new Intent("com.didichuxing.provider.intent.ACTION_SIGN_IN")
                .putExtra("user_id", "D1001").putExtra("token", "tk").putExtra("phone", "13800000000"),
                "com.didichuxing.provider.permission.AUTHENTICATION");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one change event reaches the listener, it reports signed in, and the service's
        // own state agrees.
        assertEquals(1, changes.size());
        assertTrue(changes.get(0).isAuthenticated());
        assertTrue(auth.isAuthenticated());
        // The account store's Bundle exposes the broadcast's user_id under uid and its phone under
        // phone.
        Bundle account = service(context, AccountStore.class).getBundle();
        assertEquals("D1001", account.getString("uid"));
        assertEquals("13800000000", account.getString("phone"));
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, so the colour of the saved PNG can
     * be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScreenshotIsAPngOfTheView() throws Exception {
        ContextProvider.set(RuntimeEnvironment.getApplication());
        View view = new View(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.RED);
        // Laying the view out at 40 by 20 gives it a size without a parent; the PNG must keep
        // exactly these dimensions.
        view.layout(0, 0, 40, 20);
        AtomicReference<Uri> uri = new AtomicReference<>();

        // The result arrives through a callback with the file's Uri, so the next step waits until
        // the reference has been set.
        new ScreenshotHelper().takeScreenshot(view, uri::set);

        MainLoop.idleUntil(() -> uri.get() != null);
        byte[] file = java.nio.file.Files.readAllBytes(new java.io.File(uri.get().getPath()).toPath());
        Bitmap png = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertNotNull(png);
        assertEquals(40, png.getWidth());
        assertEquals(20, png.getHeight());
        // A pixel inside the view must be the background red, which shows that the bitmap holds
        // the drawn view and is not just a blank image of the right size.
        assertEquals(Color.RED, png.getPixel(10, 10));
    }

    /**
     * Resolves the reference registered for the type and returns its service object, typed by the
     * generic parameter.
     */
    private static <T> T service(BundleContext context, Class<T> type) {
        return context.getService(context.getServiceReference(type));
    }
}
