package backend;

import static backend.BackendState.map;
import static backend.BackendState.required;

import backend.BackendServer.Answers;
import backend.BackendServer.Failure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in backend's live trips (a part beside BackendState): the driver's online state, the
 * trips waiting to be dispatched, and the trip the driver runs. An online driver who takes trips
 * gets the first waiting trip on the next poll of /trip/current; /trip/arrive and /trip/leave move
 * it through its stations in order. At each station the driver waits waitSeconds for boarding
 * passengers; leaving names the orders whose passengers didn't board (ticket_id), which stay
 * behind. Arriving at the last station finishes the trip, which goes into the order history.
 * Status codes are the app's: trip 1 on the way, 2 waiting, 3 finished; passenger 1 waiting,
 * 2 on board, 3 dropped off, 4 missed (cancelled).
 */
public class TripPart {
    /** A stop of a trip: id, name, position. */
    public static class Stop {
        final int id;
        final String name;
        final double lat;
        final double lng;
        boolean passed;
        long arriveTime;

        public Stop(int id, String name, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** A passenger's order: boards at stops[from], leaves at stops[to]. */
    public static class Rider {
        final String orderId;
        final String userId;
        final String name;
        final String phone;
        final int seats;
        final int from;
        final int to;
        int status = 1;

        public Rider(String orderId, String userId, String name, String phone, int seats, int from, int to) {
            this.orderId = orderId;
            this.userId = userId;
            this.name = name;
            this.phone = phone;
            this.seats = seats;
            this.from = from;
            this.to = to;
        }
    }

    /** A trip over stops with its riders; next is the stop the driver drives to. */
    public static class LiveTrip {
        final String id;
        final List<Stop> stops;
        final List<Rider> riders;
        int status = 1;
        int next;
        long frozenUntil;
        long startTime;

        public LiveTrip(String id, List<Stop> stops, List<Rider> riders) {
            this.id = id;
            this.stops = stops;
            this.riders = riders;
        }
    }

    private final BackendState state;
    public boolean online;
    public int waitSeconds = 60;
    public final List<LiveTrip> waiting = new ArrayList<>();
    public LiveTrip current;
    /** Order ids reported as not boarded. */
    public final Set<String> late = new HashSet<>();

    /** One trip waits for dispatch: three stops, three riders boarding at the first stop. */
    public TripPart(BackendState state) {
        this.state = state;
        waiting.add(new LiveTrip("T2001", new ArrayList<>(Arrays.asList(
                new Stop(11, BackendState.STATIONS[0], 39.9990, 116.3260),
                new Stop(12, BackendState.STATIONS[1], 40.0410, 116.3000),
                new Stop(13, BackendState.STATIONS[2], 39.9420, 116.4350))),
                new ArrayList<>(Arrays.asList(
                        new Rider("O301", "P1", "Li Na", "13900000001", 1, 0, 2),
                        new Rider("O302", "P2", "Zhang Wei", "13900000002", 2, 0, 1),
                        new Rider("O303", "P3", "Chen Jie", "13900000003", 1, 0, 2)))));
    }

    @Answers("/trip/online")
    Object online(Map<String, String> params) {
        online = true;
        return null;
    }

    /** The driver takes no new trip; a running trip goes on. */
    @Answers("/trip/offline")
    Object offline(Map<String, String> params) {
        online = false;
        return null;
    }

    /** status 1: the driver takes no new trip. */
    @Answers("/trip/current")
    Object current(Map<String, String> params) {
        if (current == null && online && !"1".equals(params.get("status")) && !waiting.isEmpty()) {
            current = waiting.remove(0);
            current.startTime = now();
        }
        Map<String, Object> driver = map("driver_id", state.driver.get("driver_id"),
                "status", online ? 1 : 0, "idle_seat", 19 - seatsTaken());
        if (current == null) {
            return map("trip_id", "", "status", 0, "driver", driver);
        }
        List<Object> stations = new ArrayList<>();
        for (Stop stop : current.stops) {
            if (!stop.passed) {
                stations.add(station(stop));
            }
        }
        List<Object> passengers = new ArrayList<>();
        for (Rider rider : current.riders) {
            passengers.add(map("order_id", rider.orderId, "user_id", rider.userId, "username", rider.name,
                    "phone", rider.phone, "passenger_cnt", rider.seats, "status", rider.status,
                    "start", station(current.stops.get(rider.from)), "end", station(current.stops.get(rider.to))));
        }
        Map<String, Object> info = map("trip_id", current.id, "status", current.status, "driver", driver,
                "stations", stations, "passengers", passengers);
        if (current.status == 2) {
            info.put("current_station", station(current.stops.get(current.next)));
            info.put("earliest_left_time", current.frozenUntil);
            info.put("left_time", (int) Math.max(0, current.frozenUntil - now()));
            info.put("left_timestamp", current.frozenUntil);
        }
        return info;
    }

    /** Arriving at the next stop: riders get off; at the last stop the trip finishes. */
    @Answers("/trip/arrive")
    Object arrive(Map<String, String> params) {
        Stop stop = nextStop(params, 1);
        stop.arriveTime = now();
        for (Rider rider : current.riders) {
            if (rider.status == 2 && current.stops.get(rider.to) == stop) {
                rider.status = 3;
            }
        }
        if (current.next == current.stops.size() - 1) {
            stop.passed = true;
            finish();
            return map("finished", true, "left_time", 0, "earliest_left_time", 0, "left_timestamp", 0);
        }
        current.status = 2;
        current.frozenUntil = now() + waitSeconds;
        return map("finished", false, "left_time", waitSeconds, "earliest_left_time", current.frozenUntil,
                "left_timestamp", current.frozenUntil);
    }

    /** Leaving the stop: its riders board, except the orders named in ticket_id. */
    @Answers("/trip/leave")
    Object leave(Map<String, String> params) {
        Stop stop = nextStop(params, 2);
        String tickets = params.get("ticket_id");
        List<String> missed = tickets == null || tickets.isEmpty()
                ? new ArrayList<String>() : Arrays.asList(tickets.split(","));
        for (Rider rider : current.riders) {
            if (rider.status == 1 && current.stops.get(rider.from) == stop) {
                rider.status = missed.contains(rider.orderId) ? 4 : 2;
                if (rider.status == 4) {
                    late.add(rider.orderId);
                }
            }
        }
        stop.passed = true;
        current.next++;
        current.status = 1;
        return null;
    }

    private Stop nextStop(Map<String, String> params, int status) {
        if (current == null || !current.id.equals(required(params, "trip_id"))) {
            throw new Failure(BackendState.ERR_NO_TRIP, "no running trip " + params.get("trip_id"));
        }
        Stop stop = current.stops.get(current.next);
        if (current.status != status || !String.valueOf(stop.id).equals(params.get("station_id"))) {
            throw new Failure(BackendState.ERR_PARAM, "the driver is not " + (status == 1 ? "driving to" : "at")
                    + " station " + params.get("station_id"));
        }
        return stop;
    }

    /** The finished trip goes into the order history. */
    private void finish() {
        int riders = 0;
        for (Rider rider : current.riders) {
            riders += rider.status == 3 ? rider.seats : 0;
        }
        int minutes = (int) Math.max(1, (now() - current.startTime) / 60);
        state.trips.add(new BackendState.Trip(current.id, now(), current.stops.get(0).name,
                current.stops.get(current.stops.size() - 1).name, riders, 12000, minutes * 60, 2));
        current = null;
    }

    private int seatsTaken() {
        int seats = 0;
        if (current != null) {
            for (Rider rider : current.riders) {
                seats += rider.status == 2 ? rider.seats : 0;
            }
        }
        return seats;
    }

    private static Map<String, Object> station(Stop stop) {
        return map("id", stop.id, "address", stop.name, "lat", stop.lat, "lng", stop.lng,
                "passed", stop.passed, "arrive_time", stop.arriveTime * 1000);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
