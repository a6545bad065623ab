/*
 * Tests the shared Trip model's updateFromResponse with answers that Gson builds from JSON text.
 * Each answer holds one trip with two stations and one passenger riding from the first station to
 * the second; only the trip id, the trip status and the passenger status vary. The first test
 * checks which answers post a TripChangeEvent on the default bus, what that event carries, and
 * that an answer with an empty trip id finishes the trip. The second checks that a marked copy of
 * the passenger survives a Gson round trip and still equals the trip's own passenger.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.store.trip.event.TripChangeEvent;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TripModelTest {

    /**
     * Register and unregister bracket each test, so this list holds only that test's events.
     */
    private final List<TripChangeEvent> events = new ArrayList<>();

    @Subscribe
    public void onTripChanged(TripChangeEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null id becomes an empty string, not a missing field, e.g. response(null, 1, 2) gives
     * "trip_id":"".
     */
    private static TripInfoResponse response(String id, int status, int passengerStatus) {
        String json = "{\"trip_id\":" + (id == null ? "\"\"" : "\"" + id + "\"") + ",\"status\":" + status
                + ",\"stations\":[{\"id\":1,\"address\":\"A\",\"lat\":39.9,\"lng\":116.3},"
                + "{\"id\":2,\"address\":\"B\",\"lat\":39.95,\"lng\":116.35}],"
                + "\"passengers\":[{\"user_id\":\"u1\",\"phone\":\"13800001234\",\"passenger_cnt\":2,"
                + "\"order_id\":\"o1\",\"status\":" + passengerStatus + ","
                + "\"start\":{\"id\":1,\"address\":\"A\",\"lat\":39.9,\"lng\":116.3},"
                + "\"end\":{\"id\":2,\"address\":\"B\",\"lat\":39.95,\"lng\":116.35}}]}";
        return new Gson().fromJson(json, TripInfoResponse.class);
    }

    @Test
    public void responsesPostChangesOfTheSharedTripAndAnEmptyTripFinishesIt() {
        // Trip is a process-wide singleton, and the first assertion counts on T1 being new to it.
        Trip trip = Trip.getInstance();
        trip.updateFromResponse(RuntimeEnvironment.getApplication(), response("T1", 1, 1));
        assertEquals(1, events.size());
        TripChangeEvent first = events.get(0);
        assertTrue(first.getNewTrip());
        assertTrue(first.getTripState().isRunning());
        // The first station, id 1, is the active one at the start.
        assertEquals(1, trip.getActiveStation().getId());
        OrderSegment passenger = trip.getPassengers()[0];
        // Passenger status 1 reads as boarding, and the passenger's end station is the second one.
        assertTrue(passenger.isBoarding());
        assertEquals(2, passenger.getEndStation().getId());

        // the same answer again is no change; a passenger who boarded is one, but not a new trip
        trip.updateFromResponse(RuntimeEnvironment.getApplication(), response("T1", 1, 1));
        assertEquals(1, events.size());
        // Only the passenger status changes, from 1 to 2, and that posts exactly one more event.
        trip.updateFromResponse(RuntimeEnvironment.getApplication(), response("T1", 1, 2));
        assertEquals(2, events.size());
        assertFalse(events.get(1).getNewTrip());
        assertFalse(trip.getPassengers()[0].canGetOn());

        // an answer without a trip id ends the running trip as FINISHED
        trip.updateFromResponse(RuntimeEnvironment.getApplication(), response(null, 1, 2));
        assertEquals(TripState.FINISHED, trip.getState());
        assertTrue(events.get(2).getTripState().isFinished());
    }

    @Test
    public void checkedCopyReadBackFromItsJsonStillMatchesTheTripsPassenger() {
        // Trip status 2 here, unlike the first test, with the passenger again at status 1.
        Trip.getInstance().updateFromResponse(RuntimeEnvironment.getApplication(), response("T2", 2, 1));
        OrderSegment original = Trip.getInstance().getPassengers()[0];
        // The marks below go on a copy, and the last assertion checks that the original keeps its
        // unchecked state.
        OrderSegment copy = original.copy();
        // Stores the last four digits of the phone, so the phone read back after the round trip is
        // "1234".
        copy.setLastFour(DayUtils.lastFour(original.getPhone()));
        copy.setChecked(true);

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<OrderSegment> type at run time, so Gson
        // builds OrderSegment elements.
        List<OrderSegment> cached = gson.fromJson(gson.toJson(Collections.singletonList(copy)),
                new com.google.gson.reflect.TypeToken<List<OrderSegment>>() { }.getType());
        assertEquals("1234", cached.get(0).getPhone());
        assertTrue(cached.get(0).isChecked());
        // contains uses equals, so this passes only while OrderSegment's equality leaves out the
        // checked flag and the shortened phone.
        assertTrue(Collections.singletonList(original).contains(cached.get(0)));
        assertFalse(original.isChecked());
    }
}
