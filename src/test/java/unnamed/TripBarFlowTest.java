/*
 * Runs the main screen's bottom bar through a whole trip. Each test signs in on the sign-in
 * screen, opens the MainActivity it starts, feeds GPS fixes and slides the bar's button with touch
 * events, then waits for the trip state, the button text and the TripPart's fields to change.
 * setUp resets the singletons a new process would start without, grants location and builds a
 * BackendServer whose trip, profile, route-search and order-route parts share one BackendState;
 * tearDown undoes the process-wide state through closeTheApp. until advances the main looper's
 * clock 100 ms per check, so countdowns and the server's replies both move forward.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.OrderHistoryTest.idleMainUntil;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.home.MainActivity;
import com.didichuxing.sofa.business.login.SignInActivity;
import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;
import com.didichuxing.sofa.component.bottombar.widget.SofaSlideButton;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.OrderRoutePart;
import backend.ProfilePart;
import backend.RouteSearchPart;
import backend.TripPart;

/** The main screen's bottom bar after sign-in, through a trip, and after a restore, each slide reaching the server. */
@RunWith(RobolectricTestRunner.class)
public class TripBarFlowTest {
    private Application app;
    private BackendServer server;
    /**
     * The trip part the tests both set up and read: online, waiting, current, late and
     * waitSeconds.
     */
    private TripPart part;
    private ShadowLocationManager gps;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The resets below come after this call, so they act on what the start left behind.
        MainLoop.awaitAppStart();
        ContextProvider.set(app);
        // what SpeechInitTask does at the start
        setSpeech(newSpeech());
        // Every media source reports a 100 ms duration and no preparation delay, so played audio
        // prepares at once and ends shortly.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SpeechUtility.createUtility(app, "appid=YOUR_IFLYTEK_APP_ID");
        TtsService.TtsServiceHolder.getInstance().init(app);
        BackendState state = new BackendState();
        state.examination.clear();
        part = new TripPart(state);
        // No countdown at a station by default; the countdown case sets 45 itself.
        part.waitSeconds = 0;
        // The trip and profile parts share the state the tests read through server.state and part.
        server = new BackendServer(state, part, new ProfilePart(state));
        RouteSearchPart routes = new RouteSearchPart();
        routes.register(server);
        new OrderRoutePart(routes).register(server); // where the navigation posts the trip's routes
        System.setProperty(ServerSetting.PROPERTY, server.url());
        // Without these grants the app's location requests would be refused, and no fix would
        // arrive.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        startAsANewProcess(app);
        OrderStore.getInstance().setStopReceiveOrder(false);
    }

    /**
     * The app's state as a new process starts it: the main screen's lifecycle handlers afresh, no location or
     * navigation running, no trip, no word on the driver, no restore done.
     */
    static void startAsANewProcess(Application app) throws Exception {
        // Cleared before registering, so each handler is present once, however many tests ran
        // before.
        ActivityLifecycleDispatcher.clearHandlers();
        ActivityLifecycleDispatcher.register(new PayloadLifecycleHandler());
        ActivityLifecycleDispatcher.register(new SessionLifecycleHandler());
        // Clearing the stored singleton leaves no earlier test's location manager in place.
        setStatic(TencentLocationManager.class, "instance", null);
        setStatic(com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager.class, "didManager", null);
        com.tencent.tencentmap.navisdk.adapt.NavUtils.sdkVersion = null; // the trip id that manager's navigation ran with
        LocationManager2.getInstance().stopLocation(app);
        NaviStore.getInstance().reset();
        Trip.getInstance().updateFromResponse(app, new TripInfoResponse());
        // The private state field is nulled by reflection, so the driver session starts with
        // nothing known.
        Field driver = DriverSession.class.getDeclaredField("state");
        driver.setAccessible(true);
        driver.set(DriverSession.getInstance(), null);
        // Set back so the restore runs again for the next main screen.
        TripRestorePresenter.restoreFinished = false;
    }

    @After
    public void tearDown() throws Exception {
        closeTheApp(app, server);
    }

    /** Closes the screens, the trip service, location and speech, and stops the server. */
    static void closeTheApp(Application app, BackendServer server) throws Exception {
        Screens.closeAll();
        TripStateStore.getInstance().release(); // first: a new store would make a new TripManager on this server
        TripManager.getInstance().stop();
        TripManager.getInstance().reset();
        TripManager.getInstance().release();
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
        LocationManager2.getInstance().stopLocation(app);
        setStatic(TencentLocationManager.class, "instance", null);
        setSpeech(newSpeech());
    }

    /** Signs in on the sign-in screen, opens the main screen it starts and gives the driver's first fix there. */
    static MainActivity signInAt(BackendServer server, ShadowLocationManager gps, double lat, double lng) {
        // Opened through Screens so closeTheApp closes it at the end.
        SignInActivity signIn = Screens.open(Robolectric.buildActivity(SignInActivity.class));
        ((EditText) signIn.findViewById(R.id.provider_activity_sign_in_et_phone)).setText((String) server.state.driver.get("cell"));
        ((EditText) signIn.findViewById(R.id.provider_activity_sign_in_et_password)).setText(server.state.password);
        signIn.findViewById(R.id.provider_activity_sign_in_bt_submit).performClick();
        // The screen finishes once sign-in succeeded and it has started the main screen.
        MainLoop.idleUntil(signIn::isFinishing);
        // Built from the intent sign-in started, so the main screen gets its extras.
        MainActivity main = Screens.open(Robolectric.buildActivity(MainActivity.class, shadowOf(signIn).getNextStartedActivity()));
        gps.simulateLocation(NavigatorTest.fix(lat, lng));
        idle(1000);
        return main;
    }

    private void signInAt(double lat, double lng) {
        main = signInAt(server, gps, lat, lng);
    }

    @Test
    public void anOfflineDriverSlidesOnlineOnceTheNetworkIsBackAndRestsOffline() {
        part.waiting.clear();
        signInAt(39.9800, 116.3000);
        until(() -> "Slide to go online".equals(button().getText().toString()));
        assertEquals(View.VISIBLE, bar().getVisibility());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The old network info is kept so it can be put back; null leaves the app offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        slide();
        idle(1000);
        // With no network, the slide does not turn the driver online; it shows a toast and leaves
        // the button as it was.
        assertFalse(part.online);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("Slide to go online", button().getText().toString());

        shadowOf(cm).setActiveNetworkInfo(network);
        slide();
        // The rest button appears once the server has the driver online.
        until(() -> part.online && bar().findViewById(R.id.sofa_bottom_bar_btn_rest).isShown());
        bar().findViewById(R.id.sofa_bottom_bar_btn_rest).performClick();
        // Resting turns the driver offline on the server and brings the go-online slide back.
        until(() -> !part.online && "Slide to go online".equals(button().getText().toString()));
        assertEquals(View.VISIBLE, button().getVisibility());
    }

    @Test
    public void aDriverTakesATripArrivesTicksTwoOfThreeDepartsWithTheThirdLateAndFinishes() {
        // A 45-second countdown at the first station, so the lock and its lifting can be seen.
        part.waitSeconds = 45;
        signInAt(39.9800, 116.3000);
        until(() -> "Slide to go online".equals(button().getText().toString()));
        slide();
        until(() -> Trip.getInstance().getState() == TripState.ON_THE_WAY);
        assertTrue(part.online);
        // T2001 is the first trip in part.waiting, offered once the driver is online.
        assertEquals("T2001", Trip.getInstance().getId());
        // the navigation takes the new trip over: the bar comes back, and shows near the station
        until(() -> "Slide on arrival".equals(button().getText().toString()));
        drive(39.9990, 116.3260);
        assertTrue(bar().isShown());

        slide();
        until(() -> Trip.getInstance().getState() == TripState.WAITING);
        // Station 11 is the first stop: the slide arrived there.
        assertEquals(11, Trip.getInstance().getCurrentStation().getId());
        until(() -> "Slide to depart".equals(button().getText().toString()));
        tickTwoOfThree();
        // the wait's countdown locks the bar: a slide does not depart
        assertEquals("Please wait for the countdown to end", lockTip());
        slide();
        // A second later the trip is still waiting, so the locked slide did nothing.
        idle(1000);
        assertEquals(TripState.WAITING, Trip.getInstance().getState());
        // the countdown runs out: the third is late, the driver may go
        until(() -> "Slide to depart (1 not on board)".equals(button().getText().toString()));

        slide();
        until(() -> Trip.getInstance().getState() == TripState.ON_THE_WAY);
        // The unchecked rider reached the server as late.
        assertTrue(part.late.contains("O303"));
        assertEquals(12, Trip.getInstance().getActiveStation().getId());

        drive(40.0410, 116.3000);
        slide();
        until(() -> Trip.getInstance().getState() == TripState.WAITING);
        // The countdown must end before the bar unlocks: with waitSeconds 45 and until stepping
        // 100 ms, that takes up to about 450 checks.
        until(() -> "Slide to depart".equals(button().getText().toString()) && !locked());
        slide();
        until(() -> Trip.getInstance().getState() == TripState.ON_THE_WAY);
        drive(39.9420, 116.4350);
        slide();
        // The last station's slide ends the trip; the ticket id empties, and the server holds no
        // current trip.
        until(() -> Trip.getInstance().getState() == TripState.FINISHED);
        assertEquals("", CheckTicketManager.getInstance().getTicketId());
        assertTrue(part.current == null);
    }

    @Test
    public void aDriverSignedInAgainMidTripGetsTheRunningTripBackAndWithNoWaitLeftDepartsWithTheUncheckedLate() {
        // The server already runs the first waiting trip with the driver online, as if the driver
        // had signed in again mid-trip.
        part.online = true;
        part.current = part.waiting.remove(0);
        // The first fix is at the spot where the other test slides on arrival at station 11.
        signInAt(39.9990, 116.3260);
        until(() -> Trip.getInstance().getState() == TripState.ON_THE_WAY && bar().isShown());
        assertEquals("T2001", Trip.getInstance().getId());
        assertEquals("Slide on arrival", button().getText().toString());

        slide();
        until(() -> Trip.getInstance().getState() == TripState.WAITING);
        assertEquals(11, Trip.getInstance().getCurrentStation().getId());
        // the station's wait is already out as the driver arrives: no rider locks the bar
        until(() -> "Slide to depart (4 not on board)".equals(button().getText().toString()));
        assertFalse(locked());
        tickTwoOfThree();
        assertEquals("Slide to depart (1 not on board)", button().getText().toString());
        slide();
        until(() -> Trip.getInstance().getState() == TripState.ON_THE_WAY);
        assertTrue(part.late.contains("O303"));
    }

    /** Ticks the first two of the three riders on the check list: one stays unchecked. */
    private void tickTwoOfThree() {
        // Runs what is due without advancing the clock, so the check list is filled before it is
        // read.
        idle(0);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.sofa_trip_check_ticket_passenger_recycler_view);
        // A fixed 480 by 800 layout makes the RecyclerView bind its first rows; without it,
        // findViewHolderForAdapterPosition finds no holder and the click throws.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
    }

    private boolean locked() {
        return bar().findViewById(R.id.sofa_bottom_bar_layout_locked).isShown();
    }

    private void drive(double lat, double lng) {
        gps.simulateLocation(NavigatorTest.fix(lat, lng));
        idle(1000);
    }

    private String lockTip() {
        return ((TextView) bar().findViewById(R.id.sofa_bottom_bar_layout_locked_tips)).getText().toString();
    }

    static TtsService newSpeech() throws Exception {
        // The constructor is private; calling it directly gives a new service unrelated to the
        // holder's current one.
        Constructor<TtsService> constructor = TtsService.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    static void setSpeech(TtsService speech) throws Exception {
        setStatic(TtsService.TtsServiceHolder.class, "INSTANCE", speech);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private SofaBottomBarView bar() {
        return main.findViewById(R.id.provider_activity_main_bottom_bar);
    }

    private SofaSlideButton button() {
        return SofaBottomBarView.getActionButton(bar());
    }

    private void slide() {
        slide(main);
    }

    /** Slides a finger across the main screen's bottom-bar button, through the window as a touch comes. */
    static void slide(MainActivity main) {
        SofaSlideButton button = SofaBottomBarView.getActionButton(main.findViewById(R.id.provider_activity_main_bottom_bar));
        int[] at = new int[2];
        button.getLocationInWindow(at);
        View window = main.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        float y = at[1] + button.getHeight() / 2f;
        // Down one pixel inside the left edge, then move and up at the right edge, all at one time
        // stamp along the vertical middle. A button at x 20, y 700, 400 wide and 60 high gets down
        // at (21, 730) and move and up at (420, 730). Sent through the decor view so the window
        // routes it as a real touch.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 1, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, at[0] + button.getWidth(), y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + button.getWidth(), y, 0));
    }

    /** Runs the main looper in 100 ms steps while the server and the navigation answer. */
    static void until(BooleanSupplier done) {
        // Each check first moves the clock 100 ms, so timed work such as countdowns advances while
        // idleMainUntil repeats; done is read right after.
        idleMainUntil(() -> {
            idle(100);
            return done.getAsBoolean();
        });
    }

    private static void idle(long millis) {
        // idleFor moves the simulated clock forward and runs every task that falls due in that
        // span; idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
