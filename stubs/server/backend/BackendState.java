package backend;

import backend.BackendServer.Answers;
import backend.BackendServer.Failure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The stand-in backend's data (one driver account with its profile, its past trips with their
 * bills, focus list, config, examination and the latest app version) and the answers computed
 * from it, one method per path. The data of each answer is built the way the app's POJOs read it.
 */
public class BackendState {
    public static final int ERR_PARAM = 10001;
    public static final int ERR_NO_TRIP = 20001;
    public static final int ERR_SIGN_IN = 30001;
    static final String[] STATIONS = {"North Gate", "Tech Park", "Central Station", "Airport T2"};

    /** A past trip, in the units the app reads: metres, seconds, and fares (2.00 a km, 0.50 a minute) in cents. */
    public static class Trip {
        final String id;
        final long ctime;
        final String from;
        final String to;
        final int passengers;
        final int metres;
        final int seconds;
        final int tripStatus; // 2 finished, 3 cancelled by the driver

        Trip(String id, long ctime, String from, String to, int passengers, int metres, int seconds, int tripStatus) {
            this.id = id;
            this.ctime = ctime;
            this.from = from;
            this.to = to;
            this.passengers = passengers;
            this.metres = metres;
            this.seconds = seconds;
            this.tripStatus = tripStatus;
        }

        int distFee() {
            return tripStatus == 2 ? metres * 200 / 1000 : 0;
        }

        int timeFee() {
            return tripStatus == 2 ? seconds * 50 / 60 : 0;
        }

        int cents() {
            return distFee() + timeFee();
        }
    }

    String serverUrl;
    public final Map<String, Object> driver = map("driver_id", "D1001", "driver_name", "Wang Lei",
            "car_lisence", "A-12345", "car_type", "Minibus", "car_color", "white", "total_seat", 19,
            "age", 38, "cell", "13800000000", "status", 1, "audit_status", 2);
    public final String driverScore = "4.9";
    public final List<Trip> trips = new ArrayList<>();
    public final List<Map<String, Object>> focus = new ArrayList<>(Arrays.asList(
            map("title", "Safety week", "content", "Check the doors before leaving a station", "url", "/h5/safety")));
    public final Map<String, String> examination = new LinkedHashMap<>(map("pid", "EX-7", "popup_url", "/h5/exam/EX-7"));
    public final List<Map<String, String>> reportedClients = new ArrayList<>();
    /** The driver account's password and the tokens handed out by sign-in and not signed out. */
    public String password = "sofa2024";
    public final Set<String> tokens = new HashSet<>();
    public String latestVersion = "1.2.0";
    public int latestVersionCode = 10200;
    /** 1: the app must update (a dialog that stays); 2: it may (downloaded quietly, offered once a day). */
    public int updateType = 1;

    /** Eleven trips, three a day from 2024-05-01, ids T1001 (oldest) to T1011. */
    public BackendState() {
        long day0 = 1714521600L; // 2024-05-01 08:00 GMT+8
        for (int i = 0; i < 11; i++) {
            trips.add(new Trip("T" + (1001 + i), day0 + (i / 3) * 86400L + (i % 3) * 3 * 3600L,
                    STATIONS[i % 4], STATIONS[(i + 1) % 4], 3 + i % 5, (8 + i) * 1000, (20 + 2 * i) * 60, i == 4 ? 3 : 2));
        }
    }

    @Answers("/driver/driverinfo")
    Object driverInfo(Map<String, String> params) {
        return driver;
    }

    /** The driver's phone (cell) and password give a new token and the driver's id (uid). */
    @Answers("/login/signin")
    Object signIn(Map<String, String> params) {
        if (!driver.get("cell").equals(params.get("phone")) || !password.equals(params.get("password"))) {
            throw new Failure(ERR_SIGN_IN, "Wrong phone number or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return map("uid", driver.get("driver_id"), "ticket", token);
    }

    @Answers("/login/password")
    Object changePassword(Map<String, String> params) {
        if (!password.equals(params.get("old_password"))) {
            throw new Failure(ERR_SIGN_IN, "Wrong password");
        }
        String newPassword = required(params, "new_password");
        if (!newPassword.equals(params.get("new_password_again"))) {
            throw new Failure(ERR_PARAM, "The new passwords differ");
        }
        password = newPassword;
        return null;
    }

    @Answers("/login/signout")
    Object signOut(Map<String, String> params) {
        if (!tokens.remove(required(params, "token"))) {
            throw new Failure(ERR_SIGN_IN, "Not signed in");
        }
        return null;
    }

    @Answers("/driver/getkpi")
    Object kpi(Map<String, String> params) {
        int finished = finishedTrips();
        int onlineSeconds = 0;
        for (Trip trip : trips) {
            onlineSeconds += trip.tripStatus == 2 ? trip.seconds : 0;
        }
        return map("orderNum", finished, "tripMoney", totalCents(),
                "finishOrderRate", finished * 100 / trips.size() + "%", "satisfaction", driverScore,
                "onlineTime", String.valueOf(onlineSeconds));
    }

    @Answers("/account/ordermoney")
    Object orderMoney(Map<String, String> params) {
        return map("order_num", finishedTrips(), "balance", totalCents() / 100.0, "driver_score", driverScore);
    }

    /** Newest first, paged from page 1, grouped by day: {list: [{date, num, list: [trip]}]}. */
    @Answers("/trip/list")
    Object tripList(Map<String, String> params) {
        int page = number(params, "page");
        int size = number(params, "page_size");
        List<Map<String, Object>> days = new ArrayList<>();
        for (int k = (page - 1) * size; k < page * size && k < trips.size(); k++) {
            Map<String, Object> trip = tripInfo(trips.get(trips.size() - 1 - k));
            Map<String, Object> day = days.isEmpty() ? null : days.get(days.size() - 1);
            if (day == null || !day.get("date").equals(trip.get("date"))) {
                day = map("date", trip.get("date"), "num", 0, "list", new ArrayList<>());
                days.add(day);
            }
            day.put("num", (Integer) day.get("num") + 1);
            ((List<Object>) day.get("list")).add(trip);
        }
        return map("list", days);
    }

    @Answers("/trip/detail")
    Object tripDetail(Map<String, String> params) {
        String id = required(params, "trip_id");
        for (Trip trip : trips) {
            if (trip.id.equals(id)) {
                return tripInfo(trip);
            }
        }
        throw new Failure(ERR_NO_TRIP, "no trip " + id);
    }

    @Answers("/mainconf/list")
    Object config(Map<String, String> params) {
        return map("msgdistance", new long[] {500, 200}, "pollinginterval", 30,
                "log_upload_url", serverUrl + "/upload/log");
    }

    @Answers("/operate/focuslist")
    Object focusList(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : focus) {
            Map<String, Object> copy = new LinkedHashMap<>(item);
            copy.put("url", serverUrl + item.get("url"));
            list.add(copy);
        }
        return map("list", list);
    }

    @Answers("/examination/last")
    Object lastExamination(Map<String, String> params) {
        if (examination.isEmpty()) {
            return map(); // no paper waiting for the driver
        }
        return map("pid", examination.get("pid"), "popup_url", serverUrl + examination.get("popup_url"));
    }

    @Answers("/app/update")
    Object update(Map<String, String> params) {
        return map("appversion", latestVersion, "versioncode", latestVersionCode, "type", updateType,
                "url", serverUrl + "/app/provider-" + latestVersion + ".apk",
                "md5", FileHost.md5(FileHost.apk(latestVersion)), "description", "Version " + latestVersion);
    }

    /** Keeps the reported client ids and answers how many it holds. */
    @Answers("/p_cidcollector")
    Object reportClient(Map<String, String> params) {
        reportedClients.add(params);
        return reportedClients.size();
    }

    private Map<String, Object> tripInfo(Trip trip) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Map<String, Object> bill = map("dist_way", trip.metres, "time_way", trip.seconds,
                "fee_dist_way", trip.distFee(), "fee_time_way", trip.timeFee(), "order_num", trip.passengers,
                "cancel_fee", "0");
        return map("trip_id", trip.id, "ctime", trip.ctime, "date", day.format(new Date(trip.ctime * 1000)),
                "start_station", trip.from, "end_station", trip.to, "passenger_cnt", trip.passengers,
                "order_num", trip.passengers, "trip_status", trip.tripStatus, "status", trip.tripStatus,
                "total_money", String.valueOf(trip.cents()), "trip_bill", bill);
    }

    private int finishedTrips() {
        int n = 0;
        for (Trip trip : trips) {
            n += trip.tripStatus == 2 ? 1 : 0;
        }
        return n;
    }

    private int totalCents() {
        int cents = 0;
        for (Trip trip : trips) {
            cents += trip.cents();
        }
        return cents;
    }

    static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(ERR_PARAM, "missing " + name);
        }
        return value;
    }

    static int number(Map<String, String> params, String name) {
        try {
            int n = Integer.parseInt(required(params, name));
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // below
        }
        throw new Failure(ERR_PARAM, "bad " + name);
    }

    @SuppressWarnings("unchecked")
    static <V> Map<String, V> map(Object... keysAndValues) {
        Map<String, V> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }
}
