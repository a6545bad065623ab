/*
 * Checks that analytics events reach a local BackendServer, whose CollectorPart records each
 * posted batch and its events. The events come from a sign-in broadcast followed by
 * DriverRequestHelper, from LogEventDelegate and JsTrackingBridge, from Analytics.trackEvent and
 * from activity lifecycle changes. setUp points ServerSetting.PROPERTY at the server, sets
 * TimeConfig.flushDelay to 1000 ms and calls Analytics.init. tearDown puts the static TimeConfig
 * values back, drains EventBatcher and stops the server, so no timing or pending event leaks into
 * the next test. Delivery happens off the test thread, so every check first polls with
 * ApolloTogglesTest.await.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ApolloTogglesTest.await;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.BackendState;
import backend.CollectorPart;

/** Events from the app's own trackers reach the stand-in collector in batches. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private Application app;
    private BackendServer server;
    private CollectorPart collector;
    /**
     * Captured when the test instance is built, before setUp or a test changes the statics, so
     * tearDown can restore them.
     */
    private final long flushDelay = TimeConfig.flushDelay;
    private final long sessionInterval = TimeConfig.sessionInterval;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        MainLoop.awaitAppStart();
        // page events of earlier tests' screens, which the app tracks too, are not this test's
        EventBatcher.drain();
        collector = new CollectorPart();
        server = new BackendServer(new BackendState(), collector);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        // With one second of delay, events tracked back to back in a test fall into one batch, as
        // the numbering test expects, and each wait stays short.
        TimeConfig.flushDelay = 1000;
        Analytics.init(app);
    }

    @After
    public void tearDown() {
        TimeConfig.flushDelay = flushDelay;
        TimeConfig.sessionInterval = sessionInterval;
        EventBatcher.drain();
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void theDrawersEventReachesTheCollectorWithTheDriverId() {
        // The session object is made before the broadcast is sent, so it exists when the sign-in
        // arrives; idling the main looper below delivers that broadcast.
        UserSession.getInstance();
        // The broadcast carries user_id, token and phone and is sent with the named permission, so
        // only receivers holding that permission get it.
        app.sendBroadcast(new Intent("com.didichuxing.provider.intent.ACTION_SIGN_IN")
                .putExtra("user_id", "D1001").putExtra("token", "tk").putExtra("phone", "13800000000"),
                "com.didichuxing.provider.permission.AUTHENTICATION");
        shadowOf(Looper.getMainLooper()).idle();

        // The driver id "D1001" from the sign-in is expected in the event's "ex" map under
        // "driver_id".
        DriverRequestHelper.attachDriverId("sofa_d_x_mainp_enter_ck");

        await(() -> !collector.events().isEmpty());
        Map<String, Object> event = collector.events().get(0);
        assertEquals("sofa_d_x_mainp_enter_ck", event.get("e"));
        assertEquals("D1001", ((Map<?, ?>) event.get("ex")).get("driver_id"));
        // Every batch carries the app's package under "pkg" and a non-empty "oid".
        Map<String, Object> batch = collector.batches.get(0);
        assertEquals(app.getPackageName(), batch.get("pkg"));
        assertFalse(((String) batch.get("oid")).isEmpty());
    }

    @Test
    public void eventsInsideTheFlushDelayGoInOneBatchAndBatchesAreNumbered() {
        new LogEventDelegate().track("plugin_open", "map", Collections.singletonMap("trip_id", "T1"));
        // The JSON number 12 comes back as the double 12.0, and this bridge's events carry "f" =
        // "h5".
        new JsTrackingBridge().trackEvent("h5_share", "wallet", "{\"amount\":12}");

        await(() -> collector.batches.size() == 1);
        List<Map<String, Object>> events = collector.events();
        assertEquals(2, events.size());
        assertEquals("map", events.get(0).get("l"));
        assertEquals("T1", ((Map<?, ?>) events.get(0).get("ex")).get("trip_id"));
        assertEquals("h5", events.get(1).get("f"));
        assertEquals(12.0, ((Map<?, ?>) events.get(1).get("ex")).get("amount"));

        // Tracked after the first batch has gone, so it opens a second batch whose "seq" is one
        // higher, e.g. 41 then 42.
        Analytics.trackEvent("sofa_d_x_trip_set_ck");
        await(() -> collector.batches.size() == 2);
        long first = Long.parseLong((String) collector.batches.get(0).get("seq"));
        assertEquals(first + 1, Long.parseLong((String) collector.batches.get(1).get("seq")));
    }

    @Test
    public void pagesAreTrackedAndAResumeLongAfterThePauseStartsASession() throws Exception {
        // A 2000 ms session interval against the 2100 ms sleep below makes only the last resume
        // count as late.
        TimeConfig.sessionInterval = 2000;
        // setup() creates and resumes the activity, which gives the first of the five events.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        page.pause().resume();
        page.pause();
        Thread.sleep(2100);
        page.resume();

        await(() -> collector.events().size() == 5);
        List<Map<String, Object>> events = collector.events();
        // resume, pause, quick resume, pause, late resume
        assertEquals("OMGPagePause", events.get(3).get("e"));
        Map<?, ?> quickResume = (Map<?, ?>) events.get(2).get("ex");
        assertEquals("OMGPageResume", events.get(2).get("e"));
        assertEquals("Activity", quickResume.get("pn"));
        assertFalse(quickResume.containsKey("is"));
        Map<?, ?> lateResume = (Map<?, ?>) events.get(4).get("ex");
        // Only the resume after the long pause carries "is" (1.0) and a "ws" entry; the quick
        // resume carries neither.
        assertEquals(1.0, lateResume.get("is"));
        assertTrue(lateResume.containsKey("ws"));
    }
}
