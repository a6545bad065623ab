/*
 * Opens the launcher and main screens against a BackendServer built from profile and message parts
 * and checks what a signed-in driver sees: a driver-info redirect, the GPS-off dialog, a push
 * payload's page, the running trip's banner and the path from splash to the main screen. setUp
 * resets the lifecycle handlers, starts the server, sets ServerSetting's property and binds the
 * update checker. tearDown closes the screens before clearing the property and stopping the
 * server. The static signIn is shared with DrawerTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.WrapperActivity;
import com.didichuxing.sofa.business.home.MainActivity;
import com.didichuxing.sofa.business.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import backend.BackendServer;
import backend.BackendState;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;
import com.google.gson.Gson;
import android.support.v4.view.ViewPager;
import backend.MessagePart;

import java.util.Map;
import backend.ProfilePart;

/** From the launcher, a signed-in driver lands on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private BackendServer server;
    /**
     * The server's message store; the push test posts a message here and watches that message's
     * read flag.
     */
    private MessagePart messages;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        // the main screen's lifecycle handlers live as long as the process (the session check skips a
        // resume within a second of the last one): each test starts them afresh, as a new process would
        ActivityLifecycleDispatcher.clearHandlers();
        ActivityLifecycleDispatcher.register(new PayloadLifecycleHandler());
        ActivityLifecycleDispatcher.register(new SessionLifecycleHandler());
        BackendState state = new BackendState();
        messages = new MessagePart(null, null);
        server = new BackendServer(state, new ProfilePart(state), messages);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        UpdateBackend.bindChecker(); // the running trip's banner test checks for updates
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /**
     * Makes sure the session singleton exists, broadcasts the sign-in action with driver id, token
     * and phone under the authentication permission, idles so the broadcast is handled, then saves
     * the current version name.
     */
    static void signIn() {
        UserSession.getInstance();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.didichuxing.provider.intent.ACTION_SIGN_IN")
                .putExtra("user_id", "D1001").putExtra("token", "tk").putExtra("phone", "13800000000"),
                "com.didichuxing.provider.permission.AUTHENTICATION");
        shadowOf(Looper.getMainLooper()).idle();
        AppVersionStore.getInstance().saveVersionName();
    }

    /** The session check's driver-info redirect replaces the main layout with its page. */
    @Test
    public void aDriverInfoRedirectReplacesTheMainLayoutWithItsPage() {
        signIn();
        // The driver's audit_status is set and ProfilePart is told to answer with a redirect
        // before the screen opens, so the screen's first session check already receives it.
        server.state.driver.put("audit_status", 1);
        ProfilePart.answerUnauditedWithRedirect(server);

        MainActivity main = Screens.open(Robolectric.buildActivity(MainActivity.class));

        // Waits up to 20 s for the H5 page, then expects the map layout hidden and a
        // HybridFragment attached.
        MainLoop.idleUntil(main::isH5Showing);
        assertEquals(View.GONE, main.findViewById(R.id.provider_activity_main_map_layout).getVisibility());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HybridFragment));
    }

    /** GPS switched off shows the dialog whose button opens the location settings; GPS on dismisses it. */
    @Test
    public void gpsOffShowsTheDialogWhoseButtonOpensTheLocationSettingsAndGpsOnDismissesIt() {
        signIn();
        // The screen opens with location permitted and GPS on, so the GPS toggles below alone
        // decide the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager system = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        system.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // location runs once per process: stop what an earlier test's screen left running on its app
        LocationManager2.getInstance().stopLocation(app);
        MainActivity main = Screens.open(Robolectric.buildActivity(MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();

        system.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Each provider change is followed by an idle so the screen's reaction runs before the
        // fragment lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("dialog_gps"));

        system.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_gps"));

        // GPS goes off a second time to get a live dialog whose positive button can be clicked.
        system.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment dialog = (AlertDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_gps");
        // Dropping earlier starts leaves the settings intent as the next one returned.
        shadowOf(main).clearNextStartedActivities();
        dialog.getDialog().findViewById(R.id.button_positive).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** A push payload with a URL opens its page and is reported opened. */
    @Test
    public void aPushPayloadWithAUrlOpensItsPageAndIsReportedOpened() {
        signIn();
        String url = server.url() + "/h5/news/1";
        // post returns the message as the server keeps it; its msg_id goes into the payload and
        // its read flag later shows the report.
        Map<String, Object> message = messages.post(1, "News", "Read this", url);
        Intent push = new Intent(app, MainActivity.class).putExtra("payload",
                "{\"msgId\":\"" + message.get("msg_id") + "\",\"extraEntity\":{\"url\":\"" + url + "\"}}");

        MainActivity main = Screens.open(Robolectric.buildActivity(MainActivity.class, push));

        // The payload's URL is opened through an intent carrying HybridFragment under FRAGMENT_KEY
        // and the URL as its data.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(HybridFragment.class, page.getSerializableExtra(WrapperActivity.FRAGMENT_KEY));
        assertEquals(url, page.getDataString());
        // The opened report reaches the server asynchronously, so the loop waits until the kept
        // message reads true.
        MainLoop.idleUntil(() -> Boolean.TRUE.equals(message.get("read")));
    }

    /** While a trip runs, the main screen's operation banner shows the server's KPI and focus list. */
    @Test
    public void theBannerOfARunningTripShowsTheServersKpiAndFocusList() {
        signIn();
        server.state.examination.clear();
        // A trip in status 2 with one station and no passengers is put into the Trip singleton
        // before the screen opens.
        Trip.getInstance().updateFromResponse(app, new Gson().fromJson("{\"trip_id\":\"T7\",\"status\":2,"
                + "\"stations\":[{\"id\":1,\"address\":\"A\",\"lat\":39.9,\"lng\":116.3}],\"passengers\":[]}",
                TripInfoResponse.class));

        MainActivity main = Screens.open(Robolectric.buildActivity(MainActivity.class));

        TextView orders = main.findViewById(R.id.sofa_operation_order_number);
        ViewPager pager = main.findViewById(R.id.sofa_operation_viewpage);
        // Waits for the order count of 10 and the pager's adapter, both filled from server
        // replies.
        MainLoop.idleUntil(() -> orders != null && "10".equals(orders.getText().toString())
                && pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        // The same day's amount reads 413.0 here, unlike the drawer's two-decimal form.
        assertEquals("413.0", ((TextView) main.findViewById(R.id.sofa_operation_today_money)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.sofa_operation_blew_layout).getVisibility());
        // After the handle's click a full second of looper time runs before the first page's title
        // is read.
        main.findViewById(R.id.sofa_operation_handle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TextView title = pager.getChildAt(0).findViewById(R.id.sofa_banner_title);
        assertEquals("Safety week Check the doors before leaving a station", title.getText().toString());
        // Resets the Trip singleton with an empty response so later tests start without a trip; it
        // is skipped when an assertion above fails.
        Trip.getInstance().updateFromResponse(app, new TripInfoResponse());
    }

    @Test
    public void aSignedInDriverGoesFromTheLauncherToTheMainScreen() {
        signIn();

        SplashActivity splash = Screens.open(Robolectric.buildActivity(SplashActivity.class));
        // The splash's next start targets MainActivity, and that same intent is used to open the
        // main screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Screens.open(Robolectric.buildActivity(MainActivity.class, next));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getMapFragment());
        // the app's start handed out its navigator, and the main map reached its navigation
        org.junit.Assert.assertSame(main.getMapFragment().mapView, NaviStore.getInstance().getMapView());
        assertEquals(View.VISIBLE, main.findViewById(R.id.provider_activity_main_toolbar).getVisibility());
        // The toolbar shows and an EntranceFragment is attached once the main screen has settled.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EntranceFragment));
    }
}
