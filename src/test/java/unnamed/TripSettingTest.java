/*
 * Opens the trip settings page while the driver waits at the first station of trip T2001 on an
 * in-process backend, and checks three things on it. setUp sets up speech as SpeechInitTask does
 * and points the app at a fresh backend. Then it goes online, fetches once, reports arrival at
 * station 11 and feeds a second fetch into the shared Trip. The test checks that the passenger
 * rows are listed and that the stop-receiving switch takes the driver offline on the backend and
 * sets the local flag. It also checks that the cancel row opens the cancel web page for this trip.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.OrderHistoryTest.idleMainUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.ProviderApplication;
import com.didichuxing.sofa.app.WrapperActivity;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;
import com.iflytek.cloud.SpeechUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.TripPart;

/** The trip settings while waiting at a station: its passengers, the stop-receiving switch, the cancel page. */
@RunWith(RobolectricTestRunner.class)
public class TripSettingTest {
    private Application app;
    private BackendServer server;
    private TripPart part;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        // the app's speech, as SpeechInitTask starts it
        TripBarFlowTest.setSpeech(TripBarFlowTest.newSpeech());
        SpeechUtility.createUtility(app, "appid=YOUR_IFLYTEK_APP_ID");
        TtsService.TtsServiceHolder.getInstance().init(app);
        BackendState state = new BackendState();
        part = new TripPart(state);
        server = new BackendServer(state, part);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        // The switch is process-wide, so it is turned off before going online in case an earlier
        // test left it on.
        OrderStore.getInstance().setStopReceiveOrder(false);
        // Released so that the fetches below go through a fresh trip manager.
        TripManager.getInstance().release();
        // the driver is online, took the trip and waits at its first station
        TripService trips = SofaDriverApiFactory.create(TripService.class);
        // Each call waits on the main looper until its success callback has stored a result.
        call(cb -> trips.online(cb));
        // The answer to this first fetch is discarded; only the fetch after arrival is fed into
        // Trip.
        fetch();
        call(cb -> trips.arrive("T2001", 11, cb));
        // the app's trip, as the polls keep it
        Trip.getInstance().updateFromResponse(app, fetch());
    }

    @After
    public void tearDown() throws Exception {
        TripManager.getInstance().release();
        OrderStore.getInstance().setStopReceiveOrder(false); // the switch the test turned on is the process's
        TripBarFlowTest.setSpeech(TripBarFlowTest.newSpeech());
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void whileWaitingTheSettingsListThePassengersStopTakingTripsAndOpenTheCancelPage() {
        // The fragment class is wrapped in an Intent, and getAlternativeIntent turns it into the
        // intent that starts WrapperActivity.
        Intent intent = ProviderApplication.getAlternativeIntent(app, new Intent(app, TripSettingFragment.class));
        Activity page = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
        final ViewGroup passengers = (ViewGroup) page.findViewById(R.id.sofa_fragment_trip_setting_layout_passenger_detail);
        // The passenger section becomes visible only after its content has loaded, so the main
        // loop runs until then.
        idleMainUntil(() -> passengers.getVisibility() == View.VISIBLE);
        // the header, then the three boarding passengers with a separator between them
        assertEquals(1 + 3 + 2, passengers.getChildCount());

        // Clicking the switch sends the offline call, and part.online turns false once the backend
        // has handled it.
        page.findViewById(R.id.sofa_trip_setting_item_template_switcher_switch_compat).performClick();
        idleMainUntil(() -> !part.online);
        assertTrue(OrderStore.getInstance().isStopReceiveOrder());

        page.findViewById(R.id.sofa_fragment_trip_setting_item_layout_cancel).performClick();
        Intent cancel = shadowOf(page).getNextStartedActivity();
        assertEquals("/h5/driver/cancel-order/", cancel.getData().getPath());
        assertEquals("T2001", cancel.getData().getQueryParameter("trip_id"));
        // getQueryParameter returns null for a missing parameter, so a missing versioncode fails
        // here with an exception.
        assertFalse(cancel.getData().getQueryParameter("versioncode").isEmpty());
    }

    /**
     * Fetches the current trip through the trip manager and returns the data of the first answer.
     */
    private TripInfoResponse fetch() {
        final List<RpcResult<TripInfoResponse>> got = new ArrayList<>();
        TripManager.getInstance().fetchCurrent(new BaseRpcCallback<RpcResult<TripInfoResponse>>(app) {
            @Override
            public void onRpcSuccess(Object id, RpcResult<TripInfoResponse> result) {
                got.add(result);
            }
        });
        idleMainUntil(() -> !got.isEmpty());
        return got.get(0).getData();
    }

    /**
     * Lets call take a lambda that sends any service request with the callback that call supplies.
     */
    private interface Call {
        void send(SimpleCallback callback);
    }

    /**
     * Sends the request and runs the main looper until onSuccess has stored a result; only a
     * success fills the list.
     */
    private static void call(Call call) {
        final List<Object> got = new ArrayList<>();
        call.send(new SimpleCallback<RpcResult>() {
            @Override
            public void onSuccess(Object id, RpcResult result) {
                got.add(result);
            }
        });
        idleMainUntil(() -> !got.isEmpty());
    }
}
