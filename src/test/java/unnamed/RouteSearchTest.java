/*
 * Exercises NavigationRouteSearch and TencentNavigationManager against a local BackendServer with
 * a RouteSearchPart registered; its address reaches the app through ServerSetting. Each test plans
 * between three fixed points and checks the parsed routes: a route with one pass point, off-route
 * re-plans before and after that pass point, a web driving route decoded from its polyline, and a
 * walking route drawn on a MapView. The at helper compares a GeoPoint's E6 integers with a LatLng
 * scaled the same way, and environment builds a NaviEnvironment with fixed request values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.OrderHistoryTest.idleMainUntil;

import android.content.Context;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.ama.navigation.searcher.NavRouteCallback;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.navisdk.navigation.AdaptRouteSearchResult;
import com.tencent.tencentmap.navisdk.navigation.GlobalNavConfig;
import com.tencent.tencentmap.navisdk.navigation.GpsLocation;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;
import com.tencent.tencentmap.navisdk.search.NaviRouteData;
import com.tencent.tencentmap.navisdk.search.NavigationRouteSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.RouteSearchPart;

@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

    /**
     * Three fixed points shared by every test; the planned route goes east then north from FROM to
     * PASS, then south and east to TO, as the distance check spells out.
     */
    private static final LatLng FROM = new LatLng(39.900000, 116.300000);
    private static final LatLng PASS = new LatLng(39.910000, 116.320000);
    private static final LatLng TO = new LatLng(39.905000, 116.340000);

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a new server and state, and the route part adds the routing endpoints
        // that the searches call.
        server = new BackendServer(new BackendState());
        new RouteSearchPart().register(server);
        // Points the app's requests at this server; the property is cleared after each test.
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /**
     * The request environment has a zero user id, no debug, a null user name and session, and an
     * empty version and channel; only the context is a real object.
     */
    static NaviEnvironment environment() {
        return new NaviEnvironment(new RequestEnvironment() {
            public void setAdcode(String adcode) {
            }

            public long getUserId() {
                return 0;
            }

            public boolean isDebug() {
                return false;
            }

            public String getUserName() {
                return null;
            }

            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            public String getSessionId() {
                return null;
            }

            public String getVersion() {
                return "";
            }

            public String getChannel() {
                return "";
            }
        });
    }

    /**
     * GeoPoint holds coordinates as integers in millionths of a degree, so the expected LatLng is
     * scaled by 1E6 and rounded before comparing; 39.9 becomes 39900000.
     */
    private static boolean at(GeoPoint point, LatLng expected) {
        return point.getLatitudeE6() == (int) Math.round(expected.latitude * 1E6)
                && point.getLongitudeE6() == (int) Math.round(expected.longitude * 1E6);
    }

    @Test
    public void jceRouteThroughAPassPointIsParsedFromTheServersAnswer() throws Exception {
        AdaptRouteSearchResult result = new NavigationRouteSearch().searchNavigationRoute(
                RuntimeEnvironment.getApplication(), FROM, TO, 90f, false, false, true, false,
                Collections.singletonList(PASS), 0, 8f, "", environment());

        assertEquals(1, result.lists.size());
        Route route = result.lists.get(0).getRoute();
        assertTrue(at(route.points.get(0), FROM));
        assertTrue(at(route.points.get(route.points.size() - 1), TO));
        assertEquals(1, route.passes.size());
        // The pass's pointIndex must point into route.points at the pass coordinates, and the pass
        // keeps its own point as well.
        assertTrue(at(route.points.get(route.passes.get(0).pointIndex), PASS));
        assertTrue(at(route.passes.get(0).point, PASS));
        // two legs of two straight pieces each, between the start and end markers
        assertEquals(6, route.segments.size());
        // Segment 2 is the first turn, starting at the corner that has FROM's latitude and PASS's
        // longitude.
        RouteDetail second = (RouteDetail) route.segments.get(2);
        assertTrue(at(route.points.get(second.getStartOffset()), new LatLng(FROM.latitude, PASS.longitude)));
        assertEquals("左转", second.routeTitle);
        // 1.7 km east and 1.1 km north, then 0.55 km south and 1.7 km east
        assertEquals(5070, route.distance, 40);
        // Time is the distance in 500 m units rounded up: 5070 m gives (5070 + 499) / 500 = 11.
        assertEquals((route.distance + 499) / 500, route.time);
    }

    /** The engine's side of an off-route re-plan: where the driver is and which point it left. */
    private static class OffRoute implements NavRouteCallback {
        /**
         * The position handed to the engine as the driver's location when it re-plans.
         */
        final LocationResult fix = new LocationResult();
        final int wayOutPoint;
        /**
         * Collects each route delivered through onSearchFinished, so the test can count how often
         * the callback fired.
         */
        final List<Route> found = new ArrayList<>();

        OffRoute(double latitude, double longitude, int wayOutPoint) {
            fix.latitude = latitude;
            fix.longitude = longitude;
            this.wayOutPoint = wayOutPoint;
        }

        public void onSearchCancel() {
        }

        public void onSearchFinished(Route route) {
            found.add(route);
        }

        public void onSearchFinished(ArrayList<GeoPoint> path) {
        }

        public void onSearchFailure() {
        }

        public int getWayOutPoint() {
            return wayOutPoint;
        }

        public int getPassedPassPoint() {
            return 0;
        }

        public boolean isTracking() {
            return true;
        }

        public LocationResult getMyLocation() {
            return fix;
        }
    }

    @Test
    public void offRouteReplanStartsAtTheFixAndKeepsOnlyThePassPointsAhead() throws Exception {
        NavigationRouteSearch search = new NavigationRouteSearch();
        Route planned = search.searchNavigationRoute(RuntimeEnvironment.getApplication(), FROM, TO, 90f, false,
                false, true, false, Collections.singletonList(PASS), 0, 8f, "", environment()).lists.get(0).getRoute();
        // Index in route.points of the only pass, used to place the off-route position before or
        // after it.
        int passIndex = planned.passes.get(0).pointIndex;

        // A fix south of the start, with wayOutPoint one before the pass index, means the pass is
        // still ahead, so the re-plan must go through it.
        OffRoute beforePass = new OffRoute(39.895, 116.31, passIndex - 1);
        Route replanned = search.doWayOutSearch(planned, planned, beforePass, environment()).lists.get(0).getRoute();
        assertTrue(at(replanned.points.get(0), new LatLng(39.895, 116.31)));
        assertTrue(at(replanned.points.get(replanned.points.size() - 1), TO));
        assertTrue(at(replanned.points.get(replanned.passes.get(0).pointIndex), PASS));
        // The callback must receive the re-planned route exactly once.
        assertEquals(1, beforePass.found.size());

        // Leaving one point after the pass index means the pass is behind the driver, so the
        // re-plan keeps no passes.
        OffRoute pastPass = new OffRoute(39.912, 116.33, passIndex + 1);
        Route rest = search.doWayOutSearch(planned, planned, pastPass, environment()).lists.get(0).getRoute();
        assertTrue(at(rest.points.get(0), new LatLng(39.912, 116.33)));
        assertTrue(rest.passes.isEmpty());
    }

    @Test
    public void webDrivingRouteDecodesItsPolylineAndPassIndex() {
        NaviRouteData[] routes = new NavigationRouteSearch().searchRoute(FROM, TO,
                Collections.singletonList(PASS), "key");

        assertNotNull(routes);
        LatLng[] points = routes[0].getPoints();
        LatLng last = points[points.length - 1];
        assertEquals(TO.latitude, last.latitude, 1E-6);
        assertEquals(TO.longitude, last.longitude, 1E-6);
        // getPassIndexes index into the decoded points; decoded points are compared to 1E-6, while
        // getPassPoints keep the input pass point to 1E-9.
        LatLng pass = points[routes[0].getPassIndexes()[0]];
        assertEquals(PASS.latitude, pass.latitude, 1E-6);
        assertEquals(PASS.longitude, pass.longitude, 1E-6);
        assertEquals(PASS.latitude, routes[0].getPassPoints()[0].latitude, 1E-9);
    }

    @Test
    public void walkNavigationsSearchDrawsTheWalkRouteTheServerPlansFromStartToEnd() throws Exception {
        // Clears the static didManager field by reflection so getInstance builds a fresh manager
        // under the foot route type; the finally block clears it again and restores the vehicle
        // type so later code gets a vehicle manager.
        Field instance = TencentNavigationManager.class.getDeclaredField("didManager");
        instance.setAccessible(true);
        instance.set(null, null);
        GlobalNavConfig.curRoutType = GlobalNavConfig.ROUT_TYPE_FOOT;
        try {
            TencentNavigationManager navigation = TencentNavigationManager.getInstance(RuntimeEnvironment.getApplication());
            MapView mapView = new MapView(RuntimeEnvironment.getApplication());
            navigation.setMapView(mapView);
            GpsLocation start = new GpsLocation();
            start.latitude = FROM.latitude;
            start.longitude = FROM.longitude;
            navigation.setStartPosition(start);
            navigation.setDestinationPosition(TO);
            List<ArrayList<NaviRoute>> found = new ArrayList<>();
            navigation.setSearchRouteCallbck(new TencentNavigationManager.SearchRouteCallback() {
                public void onBeginToSearch() {
                }

                public void onFinishToSearch(ArrayList<NaviRoute> naviRoutes, String msg) {
                    found.add(naviRoutes);
                }
            });
            navigation.calculateRoute();
            // The search result arrives through the callback, so the main loop is idled until a
            // result has been added.
            idleMainUntil(() -> !found.isEmpty());

            Route route = found.get(0).get(0).getRoute();
            // timed at walking pace, 80 m a minute
            assertEquals((route.distance + 79) / 80, route.time);
            List<LatLng> line = null;
            // The last Polyline among the map's overlays is taken as the drawn route, and it must
            // have one vertex per route point and run from FROM to TO.
            for (Object o : mapView.getMap().getOverlays()) {
                if (o instanceof Polyline) {
                    line = ((Polyline) o).getPoints();
                }
            }
            assertEquals(route.points.size(), line.size());
            assertEquals(FROM.latitude, line.get(0).latitude, 1E-6);
            assertEquals(FROM.longitude, line.get(0).longitude, 1E-6);
            assertEquals(TO.latitude, line.get(line.size() - 1).latitude, 1E-6);
            assertEquals(TO.longitude, line.get(line.size() - 1).longitude, 1E-6);
        } finally {
            GlobalNavConfig.curRoutType = GlobalNavConfig.ROUT_TYPE_VEHICLE;
            instance.set(null, null);
        }
    }
}
