/*
 * Checks that a driver who went online and then switched off new trips gets no trip back when the
 * app fetches the current trip from an in-process backend. setUp builds the backend from one
 * shared BackendState and TripPart and points the app at it through a system property. It then
 * resets the shared Trip and driver session to no trip and an offline driver, and registers this
 * instance for trip change events. tearDown stops and releases the trip manager, turns the switch
 * back off and stops the server. Each request is followed by idling the main looper until its
 * callback has added to a list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.OrderHistoryTest.idleMainUntil;

import android.app.Application;

import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.event.TripChangeEvent;
import com.didichuxing.sofa.store.trip.model.DriverState;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.TripPart;

/** The trip the app polls, for a driver who takes no new trips. */
@RunWith(RobolectricTestRunner.class)
public class TripFlowTest {
    /**
     * Every TripChangeEvent posted on the default bus while this instance is registered, in
     * posting order.
     */
    private final List<TripChangeEvent> trips = new ArrayList<>();
    private Application app;
    private BackendServer server;
    private TripPart part;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        BackendState state = new BackendState();
        part = new TripPart(state);
        server = new BackendServer(state, part);
        // The app takes its server address from this property, so it is set before the first
        // request; tearDown clears it again.
        System.setProperty(ServerSetting.PROPERTY, server.url());
        // what a sign-out leaves: no trip, the driver offline
        Trip.getInstance().updateFromResponse(app, new TripInfoResponse());
        DriverSession.getInstance().setDriverState(app, DriverState.OFFLINE);
        // Registered after the reset, so any change event that the reset posts is not collected in
        // trips.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The trip manager is a process-wide singleton, so it is stopped, reset and released here
        // to give the next test a fresh one.
        TripManager.getInstance().stop();
        TripManager.getInstance().reset();
        TripManager.getInstance().release();
        // The stop-receiving switch lives in a process-wide store, and the test turns it on, so it
        // is turned off again for later tests.
        OrderStore.getInstance().setStopReceiveOrder(false);
        EventBus.getDefault().unregister(this);
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onTrip(TripChangeEvent event) {
        trips.add(event);
    }

    @Test
    public void aDriverWhoStoppedTakingTripsGetsNone() {
        // Going online first makes the backend's trip part hold an online driver, so the empty
        // answer below comes from the switch alone.
        goOnline();
        OrderStore.getInstance().setStopReceiveOrder(true);
        final List<RpcResult<TripInfoResponse>> got = new ArrayList<>();
        TripManager.getInstance().fetchCurrent(new BaseRpcCallback<RpcResult<TripInfoResponse>>(app) {
            @Override
            public void onRpcSuccess(Object id, RpcResult<TripInfoResponse> result) {
                got.add(result);
            }
        });
        // Answers arrive through the main looper, so the main thread is run until the callback has
        // stored one.
        idleMainUntil(() -> !got.isEmpty());

        // An empty trip id in the answer is what "no trip" looks like here.
        assertEquals("", got.get(0).getData().getTripId());
        assertEquals(1, got.get(0).getData().getDriver().getStatus());
        // The backend's trip part records exactly one entry in its waiting list for this fetch.
        assertEquals(1, part.waiting.size());
    }

    private void goOnline() {
        final List<RpcResult> got = new ArrayList<>();
        SofaDriverApiFactory.create(TripService.class).online(new SimpleCallback<RpcResult>() {
            @Override
            public void onSuccess(Object id, RpcResult result) {
                got.add(result);
            }
        });
        idleMainUntil(() -> !got.isEmpty());
        // This checks that the backend saw the call, not only that the callback ran.
        assertTrue(part.online);
    }
}
