package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.OrderHistoryTest.idleMainUntil;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;


import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.home.MainActivity;
import com.didichuxing.sofa.business.splash.SplashActivity;
import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.ArrivalInfoResponse;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.OrderRoutePart;
import backend.ProfilePart;
import backend.RouteSearchPart;
import backend.TrafficPart;
import backend.TripPart;

/** A trip from the server reaches the navigator, which routes the driver to the first station. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {
    private Application app;
    private BackendServer server;
    private TripPart part;
    private ShadowLocationManager gps;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainLoop.awaitAppStart();
        ContextProvider.set(app);
        BackendState state = new BackendState();
        state.examination.clear();
        part = new TripPart(state);
        part.waitSeconds = 0;
        server = new BackendServer(state, part, new ProfilePart(state));
        System.setProperty(ServerSetting.PROPERTY, server.url());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the navigation's listener hub and track uploader are process singletons that keep the fixes of the last test
        setStatic(NavListenerHub.class, "instance", null);
        setStatic(TrackUploader.class, "instance", null);
        TripBarFlowTest.setSpeech(TripBarFlowTest.newSpeech());
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the plug-in host: the framework runs and offers the Application as a service
        SwarmRuntime.getInstance().init(app, event -> { });
        SwarmRuntime.getInstance().getFramework().getBundleContext().registerService(Application.class, app, null);
        // the app's speech, which the navigation's prompts go through
        SpeechUtility.createUtility(app, "appid=YOUR_IFLYTEK_APP_ID");
        TtsService.TtsServiceHolder.getInstance().init(app);
        TripBarFlowTest.startAsANewProcess(app);
    }

    @After
    public void tearDown() throws Exception {
        TripBarFlowTest.closeTheApp(app, server);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private static Polyline routeLine(MapView mapView) {
        for (Object o : mapView.getMap().getOverlays()) {
            if (o instanceof Polyline && ((Polyline) o).getPoints().size() > 1) {
                return (Polyline) o;
            }
        }
        return null;
    }

    /** The main screen's map, where the navigation runs the trip the driver took by going online. */
    private MapView startTrip() {
        return goOnlineOnTheMainScreen().getMapFragment().mapView;
    }

    private static boolean startsAt(Polyline line, double lat, double lng) {
        return line != null && Math.abs(line.getPoints().get(0).latitude - lat) < 1e-4
                && Math.abs(line.getPoints().get(0).longitude - lng) < 1e-4;
    }

    private static boolean endsAt(Polyline line, double lat, double lng) {
        if (line == null) {
            return false;
        }
        LatLng end = line.getPoints().get(line.getPoints().size() - 1);
        return Math.abs(end.latitude - lat) < 1e-4 && Math.abs(end.longitude - lng) < 1e-4;
    }

    @Test
    public void aNewTripIsRoutedFromTheDriversFixToItsFirstStationAndReplannedWhenTheDriverLeavesTheRoute() {
        orderRoutes();
        MapView mapView = startTrip();
        idleMainUntil(() -> routeLine(mapView) != null);

        List<LatLng> line = routeLine(mapView).getPoints();
        assertTrue(startsAt(routeLine(mapView), 39.9800, 116.3000));
        assertEquals(39.9990, line.get(line.size() - 1).latitude, 1e-4);
        assertEquals(116.3260, line.get(line.size() - 1).longitude, 1e-4);

        // guidance has started; a fix on the route, then one far off it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        gps.simulateLocation(fix(39.9800, 116.3050));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        gps.simulateLocation(fix(39.9700, 116.2900));
        idleMainUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return startsAt(routeLine(mapView), 39.9700, 116.2900);
        });
        line = routeLine(mapView).getPoints();
        assertEquals(39.9990, line.get(line.size() - 1).latitude, 1e-4);
    }

    /** The navigation camera's bearing, 0 to 360. */
    private static int bearing(MapView mapView) {
        return (Math.round(mapView.getMap().getCameraPosition().bearing) % 360 + 360) % 360;
    }

    @Test
    public void theNavigationMapTurnsWithTheRouteAsTheDriverDrivesAlongIt() {
        orderRoutes();
        MapView mapView = startTrip();
        idleMainUntil(() -> routeLine(mapView) != null);

        // the leg runs east, then north to the station; the map turns the road ahead up, the
        // overlay's camera bearing being the route's heading mirrored (360 - heading)
        gps.simulateLocation(fix(39.9800, 116.3100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(270, bearing(mapView));
        gps.simulateLocation(fix(39.9900, 116.3260));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, bearing(mapView));
    }

    @Test
    public void afterAStopTheRouteGoesOnToTheNextStationAndTheTripsEndClearsIt() {
        orderRoutes();
        MapView mapView = startTrip();
        idleMainUntil(() -> routeLine(mapView) != null);
        gps.simulateLocation(fix(39.9990, 116.3260));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        stopAt(11, true);
        idleMainUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return endsAt(routeLine(mapView), 40.0410, 116.3000);
        });
        assertTrue(startsAt(routeLine(mapView), 39.9990, 116.3260));

        // the last station finishes the trip: the route is cleared
        stopAt(12, true);
        idleMainUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return endsAt(routeLine(mapView), 39.9420, 116.4350);
        });
        stopAt(13, false);
        idleMainUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return routeLine(mapView) == null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(TripState.FINISHED, Trip.getInstance().getState());
        assertNull(routeLine(mapView));
    }

    /** The route server, and the traffic and track server that answers along its routes. */
    private TrafficPart trafficServer() {
        RouteSearchPart routes = new RouteSearchPart();
        routes.register(server);
        new OrderRoutePart(routes).register(server);
        TrafficPart traffic = new TrafficPart(routes);
        traffic.register(server);
        return traffic;
    }

    @Test
    public void theTrafficPollBringsTheServersJamOntoTheRouteLineAndOntoTheReplannedOne() {
        TrafficPart traffic = trafficServer();
        MapView mapView = startTrip();
        idleMainUntil(() -> routeLine(mapView) != null);

        // the poll asks about the route the server handed out; its jam colours the line from the jam's start
        TripBarFlowTest.until(() -> routeLine(mapView).getColors().length > 0);
        int[] colors = routeLine(mapView).getColors();
        assertEquals(4, colors[0]);
        assertTrue(jamIndex(colors) > 0);
        assertEquals(traffic.jams.get(0)[0], routeLine(mapView).getColorStarts()[jamIndex(colors)]);

        // off the route: the poller's next round (60 s) asks about the new route, whose jam colours the new line
        gps.simulateLocation(fix(39.9700, 116.2900));
        TripBarFlowTest.until(() -> startsAt(routeLine(mapView), 39.9700, 116.2900));
        TripBarFlowTest.until(() -> traffic.polled.size() > 1 && routeLine(mapView).getColors().length > 0);
        assertEquals(traffic.polled.get(0) + 1, (long) traffic.polled.get(1));
        colors = routeLine(mapView).getColors();
        assertEquals(traffic.jams.get(1)[0], routeLine(mapView).getColorStarts()[jamIndex(colors)]);
    }

    private static int jamIndex(int[] colors) {
        return java.util.Arrays.stream(colors).boxed().collect(java.util.stream.Collectors.toList()).indexOf(2);
    }

    @Test
    public void theFixesOfTheDriveReachTheServerAsOneTrackUploadWhenTheRouteEnds() {
        TrafficPart traffic = trafficServer();
        MapView mapView = startTrip();
        idleMainUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return routeLine(mapView) != null && !traffic.polled.isEmpty();
        });
        for (int i = 1; i <= 3; i++) {
            gps.simulateLocation(fix(39.9800, 116.3000 + 0.001 * i));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // the trip's end stops the navigation, which sends the fixes kept since the last poll
        stopAt(11, true);
        stopAt(12, true);
        stopAt(13, false);
        // at most 35 s of the poller's 60 s pass, so that no poll takes the fixes first
        long end = SystemClock.uptimeMillis() + 35000;
        idleMainUntil(() -> {
            if (SystemClock.uptimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            return traffic.uploads > 0;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, traffic.uploads);
        com.tencent.map.ama.protocol.ugcUnit.gpsBucket track = traffic.tracks.get(traffic.tracks.size() - 1);
        assertEquals((long) traffic.polled.get(0), track.gb_header.routeid);
        assertEquals(116301000, track.gb_header.start_lon);
        // the bucket runs from the first fix to the last (each fix as often as the navigators of earlier tests pass it on)
        assertEquals(2000, track.gb_points.stream().mapToInt(p -> p.xoffset).sum());
        assertEquals(0, track.gb_points.stream().mapToInt(p -> p.yoffset).sum());
    }

    /** The route server, and the order-route server that answers through it. */
    private OrderRoutePart orderRoutes() {
        RouteSearchPart routes = new RouteSearchPart();
        routes.register(server);
        OrderRoutePart orders = new OrderRoutePart(routes);
        orders.register(server);
        return orders;
    }

    /** Signs in on the app's screens and slides online on the main screen; the server dispatches its trip. */
    private MainActivity goOnlineOnTheMainScreen() {
        MainActivity main = TripBarFlowTest.signInAt(server, gps, 39.9800, 116.3000);
        TripBarFlowTest.until(() -> "Slide to go online".equals(button(main)));
        TripBarFlowTest.slide(main);
        return main;
    }

    private static String button(MainActivity main) {
        return SofaBottomBarView.getActionButton(main.findViewById(R.id.provider_activity_main_bottom_bar)).getText().toString();
    }

    private static boolean drawn(OrderRoutePart.Kept kept, Polyline line) {
        int[] end = kept.points.get(kept.points.size() - 1);
        // the line may begin with the car's place on the route
        return line != null && line.getPoints().size() >= kept.points.size() && endsAt(line, end[0] / 1E6, end[1] / 1E6);
    }

    @Test
    public void theTripsFirstRouteIsItsOrderRouteAndAFailedPostIsRetriedOffTheRoute() {
        OrderRoutePart orders = orderRoutes();
        MapView mapView = startTrip();
        TripBarFlowTest.until(() -> orders.orders.containsKey("T2001") && drawn(orders.orders.get("T2001"), routeLine(mapView)));
        assertTrue(startsAt(routeLine(mapView), 39.9800, 116.3000));

        // two failed answers, each searched again a second later, then the route
        int posts = orders.posts;
        orders.failNext = 2;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        gps.simulateLocation(fix(39.9700, 116.2900));
        TripBarFlowTest.until(() -> startsAt(routeLine(mapView), 39.9700, 116.2900));
        assertEquals(posts + 3, orders.posts);
        assertEquals(500, orders.accuracy); // the off-route fix's 5 m
        assertTrue(drawn(orders.orders.get("T2001"), routeLine(mapView)));
    }

    @Test
    public void aMainScreenOpenedAgainMidTripRoutesTheDriverOnAndDepartingRoutesToTheNextStation() throws Exception {
        OrderRoutePart orders = orderRoutes();
        MapView closed = startTrip();
        TripBarFlowTest.until(() -> routeLine(closed) != null);
        int posts = orders.posts;

        // the driver closes the main screen and opens the app again from the launcher
        Screens.closeAll();
        SplashActivity splash = Screens.open(Robolectric.buildActivity(SplashActivity.class));
        MainActivity main = Screens.open(Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()));
        MapView mapView = main.getMapFragment().mapView;
        TripBarFlowTest.until(() -> orders.posts > posts && drawn(orders.orders.get("T2001"), routeLine(mapView)));
        assertTrue(startsAt(routeLine(mapView), 39.9800, 116.3000));
        assertTrue(endsAt(routeLine(mapView), 39.9990, 116.3260));

        // at the first station the driver arrives: the bar is locked while the wait counts down, the riders are listed
        part.waitSeconds = 45;
        gps.simulateLocation(fix(39.9990, 116.3260));
        TripBarFlowTest.until(() -> main.findViewById(R.id.provider_activity_main_bottom_bar).isShown());
        TripBarFlowTest.slide(main);
        TripBarFlowTest.until(() -> Trip.getInstance().getState() == TripState.WAITING);
        TextView lock = main.findViewById(R.id.sofa_bottom_bar_layout_locked_tips);
        TripBarFlowTest.until(() -> lock.isShown() && "Please wait for the countdown to end".equals(lock.getText().toString()));
        assertEquals(3 + 1, ((RecyclerView) main.findViewById(R.id.sofa_trip_check_ticket_passenger_recycler_view)).getAdapter().getItemCount()); // and the footer
        TripBarFlowTest.slide(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(TripState.WAITING, Trip.getInstance().getState());
        // the countdown runs out; the driver departs and the route runs on to the next station
        TripBarFlowTest.until(() -> !lock.isShown() && "Slide to depart (4 not on board)".equals(button(main)));
        TripBarFlowTest.slide(main);
        TripBarFlowTest.until(() -> endsAt(routeLine(mapView), 40.0410, 116.3000));
        assertTrue(startsAt(routeLine(mapView), 39.9990, 116.3260));
    }

    @Test
    public void aFailedPlanOfTheNextLegLeavesTheDriverHeadedForItAndNeverRoutesBackToTheStationLeft() {
        OrderRoutePart orders = orderRoutes();
        part.waitSeconds = 3;
        MainActivity main = goOnlineOnTheMainScreen();
        MapView mapView = main.getMapFragment().mapView;
        TripBarFlowTest.until(() -> endsAt(routeLine(mapView), 39.9990, 116.3260) && button(main).startsWith("Slide on arrival"));

        // at the first station the driver arrives and waits the wait out; the next leg's plan fails once
        gps.simulateLocation(fix(39.9990, 116.3260));
        TripBarFlowTest.until(() -> main.findViewById(R.id.provider_activity_main_bottom_bar).isShown());
        TripBarFlowTest.slide(main);
        TripBarFlowTest.until(() -> Trip.getInstance().getState() == TripState.WAITING);
        TripBarFlowTest.until(() -> button(main).startsWith("Slide to depart ("));
        orders.failNext = 1;
        int posts = orders.posts;
        TripBarFlowTest.slide(main);
        TextView title = (TextView) NaviUiManager.getInstance().getTripInfoView().getNaviView()
                .findViewById(R.id.sofa_navi_title);
        String next = "前往Tech Park"; // the next station, 12
        TripBarFlowTest.until(() -> orders.posts > posts && title.getText().toString().equals(next));

        // on the way to the next station: no route back to the station just left, no search after search
        for (int i = 1; i <= 10; i++) {
            gps.simulateLocation(fix(39.9990, 116.3260 - 0.0025 * i));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(endsAt(routeLine(mapView), 39.9990, 116.3260));
        }
        assertEquals(next, title.getText().toString());
        assertEquals(posts + 1, orders.posts); // the failed plan alone: no off-route search
    }

    /**
     * The driver's arrival (and departure) as the trip state store sends them: the polls stop for
     * each request and start again with its answer.
     */
    private void stopAt(int station, boolean leave) {
        final List<RpcResult> done = new ArrayList<>();
        TripService trips = SofaDriverApiFactory.create(TripService.class);
        TripManager.getInstance().stop();
        trips.arrive("T2001", station, new SimpleCallback<RpcResult<ArrivalInfoResponse>>() {
            @Override
            public void onSuccess(Object id, RpcResult<ArrivalInfoResponse> result) {
                done.add(result);
            }
        });
        idleMainUntil(() -> done.size() == 1);
        if (leave) {
            trips.leave("T2001", station, "", new SimpleCallback<RpcResult>() {
                @Override
                public void onSuccess(Object id, RpcResult result) {
                    done.add(result);
                }
            });
            idleMainUntil(() -> done.size() == 2);
        }
        TripManager.getInstance().start(app);
    }

    @Test
    public void aRouteSearchThatFailsLeavesTheDriverHeadedForTheFirstStation() {
        MapView mapView = startTrip();
        TextView title = (TextView) NaviUiManager.getInstance().getTripInfoView().getNaviView()
                .findViewById(R.id.sofa_navi_title);
        idleMainUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return title.getText().toString().startsWith("前往");
        });

        assertEquals("前往" + Trip.getInstance().getActiveStation().getAddress(), title.getText().toString());
        assertNull(routeLine(mapView));
    }
}
