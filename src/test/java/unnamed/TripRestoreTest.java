package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.didichuxing.provider.event.TripStateChangeEvent;
import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;
import com.didichuxing.sofa.component.bottombar.widget.SofaSlideButton;
import com.didichuxing.sofa.map.MapFragment;
import com.didichuxing.sofa.store.trip.model.DriverState;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.map.geolocation.TencentLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.TripPart;

/** J18: after a relaunch mid-trip, the home screen's trip fragment brings the running trip back. */
@RunWith(RobolectricTestRunner.class)
public class TripRestoreTest {

    /** The home screen as far as the trip fragment needs it: the map and the trip listener. */
    public static class Host extends FragmentActivity implements MapHost, EntranceFragment.TripStateListener {
        final List<TripStateChangeEvent> changes = new ArrayList<>();
        MapFragment map;
        EntranceFragment trip;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.ProviderWrapperTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(R.id.content);
            setContentView(root);
            map = new MapFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, map).commitNow();
            trip = new EntranceFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, trip).commitNow();
        }

        @Override
        public MapFragment getMapFragment() {
            return map;
        }

        @Override
        public View getTopView() {
            return findViewById(R.id.content);
        }

        @Override
        public View getBottomView() {
            return findViewById(R.id.content);
        }

        @Override
        public void onTripStateChange(TripStateChangeEvent event) {
            changes.add(event);
        }

        @Override
        public void onRestoreRequested() {
        }
    }

    private Application app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        // the app's speech, as SpeechInitTask starts it (a registered navigator speaks)
        TripBarFlowTest.setSpeech(TripBarFlowTest.newSpeech());
        SpeechUtility.createUtility(app, "appid=YOUR_IFLYTEK_APP_ID");
        TtsService.TtsServiceHolder.getInstance().init(app);
        BackendState state = new BackendState();
        TripPart part = new TripPart(state);
        // before the relaunch: the driver was online and on the trip the server had dispatched
        part.online = true;
        server = new BackendServer(state, part);
        part.current = part.waiting.remove(0);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        // the relaunched app knows no trip
        Trip.getInstance().updateFromResponse(app, new TripInfoResponse());
        DriverSession.getInstance().setDriverState(app, DriverState.OFFLINE);
        TripManager.getInstance().release();
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        TripBarFlowTest.setSpeech(TripBarFlowTest.newSpeech());
        TripStateStore.getInstance().release(); // first: a new store would make a new TripManager on this server
        TripManager.getInstance().stop();
        TripManager.getInstance().reset();
        TripManager.getInstance().release();
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void theFirstFixAfterARelaunchRestoresTheRunningTrip() {
        Intent intent = new Intent(app, Host.class).putExtra("intent_reset_to_restore", true);
        Host host = Screens.open(Robolectric.buildActivity(Host.class, intent));
        // the home screen hands the trip fragment each location fix
        host.trip.onLocationChanged(fix(39.999, 116.326));
        long end = System.currentTimeMillis() + 10000;
        while (host.changes.isEmpty() && System.currentTimeMillis() < end) {
            // the restore starts the trip service 200 ms after the answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        TripStateChangeEvent event = host.changes.get(0);
        assertEquals(TripState.ON_THE_WAY, event.getTripState());
        assertFalse(event.getNewTrip());
        assertEquals("T2001", Trip.getInstance().getId());
        assertTrue(DriverSession.getInstance().isOnline());
        SofaBottomBarView bar = (SofaBottomBarView) host.findViewById(R.id.provider_activity_main_bottom_bar);
        SofaSlideButton button = SofaBottomBarView.getActionButton(bar);
        assertEquals("Slide on arrival", button.getText().toString());
    }

    private static TencentLocation fix(final double lat, final double lng) {
        return (TencentLocation) Proxy.newProxyInstance(TencentLocation.class.getClassLoader(),
                new Class<?>[] {TencentLocation.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLatitude":
                            return lat;
                        case "getLongitude":
                            return lng;
                        case "getProvider":
                            return "gps";
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? false : type == double.class ? 0d : type == float.class ? 0f
                                    : type == int.class ? 0 : type == long.class ? 0L : null;
                    }
                });
    }
}
