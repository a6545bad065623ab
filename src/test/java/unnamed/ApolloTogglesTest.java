/*
 * Exercises the toggle client behind ApolloFacade against a local BackendServer. The server's
 * TogglePart serves the config, records each config request (its etag and query values) in
 * configRequests and each single-toggle request in toggleRequests. setUp registers one toggle,
 * "voice_guide", allowed with test key "exp-7" and two args. Each test starts the client with
 * ApolloFacade.reload(app) and then drives it through refresh, its timer, the DCache copy, a local
 * file source, fetch, or toolkit events delivered through a plug-in framework. tearDown stops the
 * client, restores TimeConfig and drains EventBatcher before stopping the server, so no timer or
 * pending event runs into the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.didichuxing.apollo.sdk.swarm.ApolloActivator;
import com.didichuxing.swarm.toolkit.AuthenticationChangeEvent;
import com.didichuxing.swarm.toolkit.CityChangeEvent;
import com.didichuxing.swarm.toolkit.LocationChangeEvent;
import com.didichuxing.swarm.runtime.SwarmFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.CollectorPart;
import backend.TogglePart;

/** The toggles against the stand-in toggle server, from ApolloFacade.reload(app) on. */
@RunWith(RobolectricTestRunner.class)
public class ApolloTogglesTest {
    private Application app;
    private BackendServer server;
    private TogglePart toggles;
    private CollectorPart collector;
    /**
     * Saved before any test changes these statics; tearDown writes them back.
     */
    private final long flushDelay = TimeConfig.flushDelay;
    private final long sessionInterval = TimeConfig.sessionInterval;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        collector = new CollectorPart();
        server = new BackendServer(new BackendState(), collector);
        toggles = new TogglePart(server);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        // The fifth argument is the log rate in per mille, as the fetch test passes 1000; none is
        // given here.
        toggles.put("voice_guide", true, "exp-7", args("volume", 7.0, "voice", "female"), null);
    }

    @After
    public void tearDown() {
        TimeConfig.flushDelay = flushDelay;
        TimeConfig.sessionInterval = sessionInterval;
        ApolloFacade.stop();
        EventBatcher.drain();
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void reloadFetchesTheServersTogglesAndAnUnknownToggleIsTheDefault() {
        ApolloFacade.reload(app);
        // reload fetches off the test thread, so the test polls until the toggle turns allowed.
        await(() -> ApolloFacade.getToggle("voice_guide").isAllow());

        Parameters experiment = ApolloFacade.getToggle("voice_guide").getExperiment();
        // The server holds 7.0, yet getValue with an int default returns an int 7, so the value
        // comes back in the type of the default.
        assertEquals(7, (int) experiment.getValue("volume", 0));
        assertEquals("female", experiment.getValue("voice", "male"));
        assertEquals("exp-7", experiment.getTestKey());
        // Every config request names the app by its package under "app".
        assertEquals(app.getPackageName(), toggles.configRequests.get(0).get("app"));

        Toggle unknown = ApolloFacade.getToggle("no_such_toggle");
        // An unknown name yields an object equal to a new DefaultToggle, and its experiment
        // returns whatever default the caller passes, here 3.
        assertEquals(new DefaultToggle(), unknown);
        assertEquals(3, (int) unknown.getExperiment().getValue("volume", 3));
    }

    @Test
    public void laterRequestsSendTheEtagAndInsideTheRefreshIntervalNothingIsSent() throws Exception {
        ApolloFacade.reload(app);
        await(() -> ApolloFacade.getToggle("voice_guide").isAllow());
        // Waits until the last response sits in DCache under "cache_key_last_response", which the
        // next reload reads to get its etag.
        awaitCached();

        // the next start reads the cache and asks with its etag: not modified, the toggles stay
        ApolloFacade.reload(app);
        await(() -> toggles.configRequests.size() == 2);
        assertEquals(toggles.etag(), toggles.configRequests.get(1).get("etag"));
        assertEquals(7, (int) ApolloFacade.getToggle("voice_guide").getExperiment().getValue("volume", 0));

        toggles.put("voice_guide", true, "exp-8", args("volume", 9.0), null);
        // Without a new millisecond, the network source would hold back this refresh as too close
        // to the last request.
        nextMillisecond();
        ApolloFacade.refresh();
        // The server's new args (volume 9.0, test key "exp-8") replace the cached ones once this
        // refresh's answer arrives.
        await(() -> ApolloFacade.getToggle("voice_guide").getExperiment().getValue("volume", 0) == 9);

        // A 600 s refresh interval holds back the next refresh, so after half a second the count
        // is still three.
        ApolloFacade.setEnabledWithInterval(true, 600);
        ApolloFacade.refresh();
        Thread.sleep(500);
        assertEquals(3, toggles.configRequests.size());
    }

    @Test
    public void whileEnabledTheClientAsksTheServerOnATimer() throws Exception {
        ApolloFacade.reload(app);
        await(() -> toggles.configRequests.size() == 1);

        // one request per 5 s at most: enabling right after the start sends nothing, the timer does
        ApolloFacade.setEnabledWithInterval(true, 5);
        // Half a second is far short of the 5 s interval, so no request has gone yet; the timer's
        // request comes later and await allows up to 30 s for it.
        Thread.sleep(500);
        assertEquals(1, toggles.configRequests.size());

        await(() -> toggles.configRequests.size() == 2);
        // The timer's request sends the etag of the cached answer.
        assertEquals(toggles.etag(), toggles.configRequests.get(1).get("etag"));
    }

    @Test
    public void theCacheBringsTheTogglesBackAfterARestartWithoutTheServerOrANetwork() {
        ApolloFacade.reload(app);
        await(() -> ApolloFacade.getToggle("voice_guide").isAllow());
        awaitCached();
        // The server goes down only after the answer is cached, so the next reload has only the
        // cache to read.
        server.stop();

        ApolloFacade.reload(app);

        // Checked right after reload with no wait, so the cached toggles are in place when reload
        // returns.
        assertTrue(ApolloFacade.getToggle("voice_guide").isAllow());
        assertEquals(7, (int) ApolloFacade.getToggle("voice_guide").getExperiment().getValue("volume", 0));

        // With no active network the client still restores the toggles from the cache.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ApolloFacade.reload(app);

        assertTrue(ApolloFacade.getToggle("voice_guide").isAllow());
    }

    @Test
    public void aLocalConfigFileTakesTheServersPlaceAndAMissingOneKeepsTheToggles() throws Exception {
        ApolloFacade.reload(app);
        await(() -> ApolloFacade.getToggle("voice_guide").isAllow());
        File file = new File(app.getFilesDir(), "apollo.json");
        // read leniently: unquoted names pass
        Files.write(file.toPath(), ("{code: 0, version: 'local-1', toggles: [{name: 'voice_guide', allow: false},"
                + " {name: 'dark_map', allow: true, assign: {testKey: 'l', args: {zoom: 15}}}]}").getBytes("UTF-8"));

        // Registered as a get callback, the file source answers this refresh in place of the
        // server, so configRequests stays at one.
        ApolloFacade.addGetCallback(new FileDataSource(file.getPath()));
        ApolloFacade.refresh();

        await(() -> ApolloFacade.getToggle("dark_map").isAllow());
        // The file's zoom 15 is read with a long default, so it comes back as 15L.
        assertEquals(15L, (long) ApolloFacade.getToggle("dark_map").getExperiment().getValue("zoom", 0L));
        // The file's voice_guide entry with allow false replaces the server's allowed one.
        assertFalse(ApolloFacade.getToggle("voice_guide").isAllow());
        assertEquals(1, toggles.configRequests.size());

        ApolloFacade.addGetCallback(new FileDataSource(new File(app.getFilesDir(), "none.json").getPath()));
        // A source whose file is missing changes nothing: after 300 ms dark_map is still allowed.
        ApolloFacade.refresh();
        Thread.sleep(300);
        assertTrue(ApolloFacade.getToggle("dark_map").isAllow());
    }

    @Test
    public void aFetchedToggleComesFromTheServerIsLoggedAtItsRateAndAFailedFetchIsTheDefault() {
        // Analytics.init and a 100 ms flush delay let the "apollo_log" event reach the collector
        // within the wait.
        Analytics.init(app);
        TimeConfig.flushDelay = 100;
        toggles.put("night_mode", true, "exp-n", args("level", 2.0), 1000);
        ApolloFacade.reload(app);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("trip_id", "T1");

        // fetch asks the server for this one toggle and returns with its answer; the request
        // carries the name and each entry of extra.
        Toggle toggle = ApolloFacade.fetch("night_mode", extra);

        assertTrue(toggle.isAllow());
        assertEquals(2, (int) toggle.getExperiment().getValue("level", 0));
        assertEquals("night_mode", toggles.toggleRequests.get(0).get("name"));
        assertEquals("T1", toggles.toggleRequests.get(0).get("trip_id"));
        // log rate 1000 per mille: every fetch of an allowed toggle is logged
        await(() -> collector.events().stream().anyMatch(e -> "apollo_log".equals(e.get("e"))));
        Map<?, ?> logged = (Map<?, ?>) collector.events().stream()
                .filter(e -> "apollo_log".equals(e.get("e"))).findFirst().get().get("ex");
        assertEquals("night_mode", logged.get("name"));

        // An unknown name, and any fetch once the server is down, both yield a toggle equal to a
        // new DefaultToggle.
        assertEquals(new DefaultToggle(), ApolloFacade.fetch("no_such_toggle", null));
        server.stop();
        assertEquals(new DefaultToggle(), ApolloFacade.fetch("night_mode", null));
    }

    @Test
    public void toolkitEventsAskForARefreshWithTheAccountAndTheLocation() throws Exception {
        ApolloFacade.reload(app);
        await(() -> toggles.configRequests.size() == 1);
        Host host = new Host();
        // The framework's start runs ApolloActivator, which registers an ApolloStore service and
        // listens on the Host's three sources.
        Framework framework = startFramework(host);
        assertTrue(framework.getBundleContext().getServiceReference(ApolloStore.class) != null);

        // the first location with a city asks once, with the account and the place
        Location location = new Location("gps");
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        Bundle extras = new Bundle();
        extras.putString("city_id", "1");
        location.setExtras(extras);
        host.location = location;
        // A new millisecond keeps the network source from holding back the request this location
        // asks for.
        nextMillisecond();
        host.locationListener.onLocationChanged(new LocationChangeEvent(host, location));
        await(() -> toggles.configRequests.size() == 2);
        Map<String, String> request = toggles.configRequests.get(1);
        // The request carries the location's coordinates, the "city_id" extra as "city", and the
        // uid and token from Host.getBundle.
        assertEquals("39.9", request.get("lat"));
        assertEquals("116.4", request.get("lng"));
        assertEquals("1", request.get("city"));
        assertEquals("U7", request.get("uid"));
        assertEquals("tk7", request.get("token"));

        // later locations and signing out ask nothing; signing in asks
        host.locationListener.onLocationChanged(new LocationChangeEvent(host, location));
        host.authenticated = false;
        host.authListener.onAuthenticationChanged(new AuthenticationChangeEvent(host, false));
        host.authenticated = true;
        // Wait a millisecond before signing in, so the request it asks for isn't held back as too
        // close to the last one.
        nextMillisecond();
        host.authListener.onAuthenticationChanged(new AuthenticationChangeEvent(host, true));
        await(() -> toggles.configRequests.size() == 3);

        // a city change to none keeps the city and still asks
        nextMillisecond();
        // A change to "-1" still asks, but the request keeps the last known city "1".
        host.cityListener.onCityChanged(new CityChangeEvent(host, "1", "-1"));
        await(() -> toggles.configRequests.size() == 4);
        // The extra 300 ms shows that no fifth request follows.
        Thread.sleep(300);
        assertEquals(4, toggles.configRequests.size());
        assertEquals("1", toggles.configRequests.get(3).get("city"));
        framework.stop();
        // Waits up to ten seconds so the framework has released its storage before the next test.
        framework.waitForStop(10000);
    }

    /** The host's services as a plug-in sees them. */
    private static class Host implements AuthenticationSource, LocationService, AccountStore {
        boolean authenticated = true;
        Location location;
        AuthenticationListener authListener;
        LocationChangeListener locationListener;
        CityChangeListener cityListener;

        @Override public boolean isAuthenticated() {
            return authenticated;
        }

        @Override public void addAuthenticationListener(AuthenticationListener listener) {
            authListener = listener;
        }

        @Override public void removeAuthenticationListener(AuthenticationListener listener) {
            authListener = null;
        }

        @Override public Location getLocation() {
            return location;
        }

        @Override public void addLocationChangeListener(LocationChangeListener listener) {
            locationListener = listener;
        }

        @Override public void removeLocationChangeListener(LocationChangeListener listener) {
            locationListener = null;
        }

        @Override public void addCityChangeListener(CityChangeListener listener) {
            cityListener = listener;
        }

        @Override public void removeCityChangeListener(CityChangeListener listener) {
            cityListener = null;
        }

        /**
         * Built afresh on each call; its "uid" and "token" show up in the toggle requests.
         */
        @Override public Bundle getBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("uid", "U7");
            bundle.putString("token", "tk7");
            return bundle;
        }
    }

    /**
     * The app's plug-in framework with the host's services registered first, then the toggle client's
     * activator.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Framework startFramework(Host host) throws Exception {
        // Registers Host under all three service interfaces; it comes before ApolloActivator in
        // the activator list so the services exist when that activator starts.
        BundleActivator hostServices = new BundleActivator() {
            @Override
            public void start(BundleContext context) {
                context.registerService(AuthenticationSource.class, host, null);
                context.registerService(LocationService.class, host, null);
                context.registerService(AccountStore.class, host, null);
            }

            @Override
            public void stop(BundleContext context) {
            }
        };
        Map config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, new File(app.getFilesDir(), "swarm").getPath());
        // The storage directory under the app's files is wiped the first time the framework
        // initialises, so bundles from a previous run are not reused.
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        config.put("felix.systembundle.activators", Arrays.asList(hostServices, new ApolloActivator()));
        Framework framework = new SwarmFactory().newFramework(config);
        framework.start();
        return framework;
    }

    /**
     * Pairs keys and values in order, e.g. args("volume", 7.0, "voice", "female") gives
     * {volume=7.0, voice=female}; an odd count throws ArrayIndexOutOfBoundsException and a
     * non-String key throws ClassCastException.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void awaitCached() {
        // Passes once the client has stored its last response in DCache under this key.
        await(() -> DCache.getObject("cache_key_last_response", ConfigResponse.class) != null);
    }

    /**
     * With no refresh interval set, the network source still holds back a request sent in the same
     * millisecond as the one before.
     */
    private static void nextMillisecond() throws InterruptedException {
        // Two milliseconds make sure the clock has moved on past the last request's millisecond.
        Thread.sleep(2);
    }

    /**
     * Polls every 20 ms for up to 30 s; an interrupt becomes an AssertionError, and the last check
     * runs again after the deadline, so a condition that turns true at the deadline still passes.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
