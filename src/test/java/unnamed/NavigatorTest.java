package unnamed;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;

import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.map.MapFragment;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.event.TripChangeEvent;
import com.didichuxing.sofa.store.trip.model.DriverState;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.ArrivalInfoResponse;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.OrderRoutePart;
import backend.RouteSearchPart;
import backend.TrafficPart;
import backend.TripPart;

/** J22: a trip from the server reaches the navigator, which routes the driver to the first station. */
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
        part = new TripPart(state);
        server = new BackendServer(state, part);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        Trip.getInstance().updateFromResponse(app, new TripInfoResponse());
        DriverSession.getInstance().setDriverState(app, DriverState.OFFLINE);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the location and speech services are process singletons: each test starts them afresh on its own app
        setStatic(TencentLocationManager.class, "instance", null);
        // so is the navigation manager, whose traffic poller keeps its schedule on the last test's looper
        setStatic(com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager.class, "didManager", null);
        // and the navigation's listener hub with the track uploader, which keeps the fixes of the last test
        setStatic(NavListenerHub.class, "instance", null);
        setStatic(TrackUploader.class, "instance", null);
        LocationManager2.getInstance().stopLocation(app);
        setStatic(TtsService.TtsServiceHolder.class, "INSTANCE", newSpeech());
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the plug-in host: the framework runs and offers the Application as a service
        SwarmRuntime.getInstance().init(app, event -> { });
        SwarmRuntime.getInstance().getFramework().getBundleContext().registerService(Application.class, app, null);
        NaviStore.getInstance().reset();
        // the app's speech, which the navigation's prompts go through
        SpeechUtility.createUtility(app, "appid=YOUR_IFLYTEK_APP_ID");
        TtsService.TtsServiceHolder.getInstance().init(app);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        TripManager.getInstance().stop();
        TripManager.getInstance().reset();
        TripManager.getInstance().release();
        EventBus.getDefault().unregister(this);
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
        LocationManager2.getInstance().stopLocation(app);
        setStatic(TencentLocationManager.class, "instance", null);
        setStatic(TtsService.TtsServiceHolder.class, "INSTANCE", newSpeech());
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static TtsService newSpeech() throws Exception {
        Constructor<TtsService> constructor = TtsService.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** What EntranceFragment does with the trip store's changes. */
    @Subscribe
    public void onTrip(TripChangeEvent event) {
        NavigationController.getInstance().getNavigator().onTripChanged(event);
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

    /** The map with the navigation started on it, the driver's first fix, and the trip polled. */
    private MapView startTrip() {
        LocationManager2.getInstance().init(app);
        LocationManager2.getInstance().startLocation(app);
        FragmentActivity activity = Screens.open(Robolectric.buildActivity(FragmentActivity.class));
        MapFragment fragment = new MapFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        gps.simulateLocation(fix(39.9800, 116.3000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        goOnline();
        TripManager.getInstance().start(app);
        return NaviStore.getInstance().getMapView();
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
        new RouteSearchPart().register(server);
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

    @Test
    public void afterAStopTheRouteGoesOnToTheNextStationAndTheTripsEndClearsIt() {
        new RouteSearchPart().register(server);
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
        TrafficPart traffic = new TrafficPart(routes);
        traffic.register(server);
        return traffic;
    }

    @Test
    public void theTrafficPollBringsTheServersJamOntoTheRouteLine() {
        TrafficPart traffic = trafficServer();
        MapView mapView = startTrip();
        idleMainUntil(() -> routeLine(mapView) != null);

        // the poll asks about the route the server handed out; its jam colours the line from the jam's start
        idleMainUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return routeLine(mapView).getColors() != null && routeLine(mapView).getColors().length > 0;
        });
        int[] colors = routeLine(mapView).getColors();
        int[] starts = routeLine(mapView).getColorStarts();
        assertEquals(4, colors[0]);
        int jam = java.util.Arrays.stream(colors).boxed().collect(java.util.stream.Collectors.toList()).indexOf(2);
        assertTrue(jam > 0);
        assertEquals(traffic.jams.get(0)[0], starts[jam]);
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

    /**
     * A signed-in driver's trip routed through the route server, then the map opened again during
     * it: the navigation starts knowing the trip, and the driver leaves the route.
     */
    private MapView leaveTheRouteWithTheTripKnown(OrderRoutePart orders) {
        UserSession.getInstance();
        app.sendBroadcast(new android.content.Intent(UserSession.ACTION_SIGN_IN).putExtra("user_id", "D1001")
                .putExtra("token", "tk1").putExtra("phone", "13800000000"), AppPermissions.PermissionNames.AUTHENTICATION_PERMISSION);
        idleMainUntil(() -> "tk1".equals(UserSession.getInstance().getToken()));
        MapView mapView = startTrip();
        idleMainUntil(() -> routeLine(mapView) != null);
        assertTrue(orders.orders.isEmpty());

        FragmentActivity activity = Screens.open(Robolectric.buildActivity(FragmentActivity.class));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MapFragment()).commitNow();
        MapView second = NaviStore.getInstance().getMapView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        gps.simulateLocation(fix(39.9700, 116.2900));
        return second;
    }

    @Test
    public void withTheTripKnownAtTheNavigationsStartTheRouteIsPostedAsTheTripsOrderRouteAndTheAnswerIsDrawn() {
        OrderRoutePart orders = orderRoutes();
        MapView second = leaveTheRouteWithTheTripKnown(orders);
        idleMainUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return orders.orders.containsKey("T2001") && startsAt(routeLine(second), 39.9700, 116.2900);
        });
        OrderRoutePart.Kept kept = orders.orders.get("T2001");
        List<LatLng> line = routeLine(second).getPoints();
        assertEquals(kept.points.size(), line.size());
        int[] end = kept.points.get(kept.points.size() - 1);
        assertTrue(endsAt(routeLine(second), end[0] / 1E6, end[1] / 1E6));
    }

    @Test
    public void aFailedOrderRoutePostIsRetriedUntilTheServerAnswers() {
        OrderRoutePart orders = orderRoutes();
        orders.failNext = 2;
        MapView second = leaveTheRouteWithTheTripKnown(orders);
        idleMainUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return startsAt(routeLine(second), 39.9700, 116.2900);
        });
        // two failed answers, each searched again a second later, then the route
        assertEquals(3, orders.posts);
        assertTrue(orders.orders.containsKey("T2001"));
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
                .findViewById(com.didichuxing.sofa.R.id.sofa_navi_title);
        idleMainUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return title.getText().toString().startsWith("前往");
        });

        assertEquals("前往" + Trip.getInstance().getActiveStation().getAddress(), title.getText().toString());
        assertNull(routeLine(mapView));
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
        assertTrue(part.online);
    }
}
