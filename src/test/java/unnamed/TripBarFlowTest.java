package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.OrderHistoryTest.idleMainUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.trade.TripUiController;
import com.didichuxing.sofa.business.trade.view.SofaTripInfoContainer;
import com.didichuxing.sofa.component.bottombar.BottomBarStatePriority;
import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;
import com.didichuxing.sofa.component.bottombar.widget.SofaSlideButton;
import com.didichuxing.sofa.map.MapFragment;
import com.didichuxing.sofa.navi.biz.event.NewTripEvent;
import com.didichuxing.sofa.store.trip.event.TripChangeEvent;
import com.didichuxing.sofa.store.trip.model.DriverState;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;
import com.iflytek.cloud.SpeechUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.TripPart;

/** J15, J16: the bottom bar's slides go to the server through the presenter and the state store. */
@RunWith(RobolectricTestRunner.class)
public class TripBarFlowTest {
    private final List<TripState> states = new ArrayList<>();
    private Application app;
    private BackendServer server;
    private TripPart part;
    private SofaBottomBarView barView;
    private SofaTripInfoContainer container;
    private TripUiController ui;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainLoop.awaitAppStart();
        ContextProvider.set(app);
        // what SpeechInitTask does at the start
        setSpeech(newSpeech());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SpeechUtility.createUtility(app, "appid=YOUR_IFLYTEK_APP_ID");
        TtsService.TtsServiceHolder.getInstance().init(app);
        BackendState state = new BackendState();
        part = new TripPart(state);
        part.waitSeconds = 0;
        server = new BackendServer(state, part);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        Trip.getInstance().updateFromResponse(app, new TripInfoResponse());
        DriverSession.getInstance().setDriverState(app, DriverState.OFFLINE);
        OrderStore.getInstance().setStopReceiveOrder(false);

        // what EntranceFragment builds on its layout
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.sofa_entrance_fragment);
        final ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        final BottomBarComponent bar = new BottomBarComponent(app, root);
        barView = (SofaBottomBarView) bar.getView();
        container = (SofaTripInfoContainer) root.findViewById(R.id.provider_activity_main_trip_top_container);
        ui = new TripUiController(app, new TripUiController.TripUiProvider() {
            @Override
            public BottomBarComponent getBottomBar() {
                return bar;
            }

            @Override
            public SofaTripInfoContainer getTripInfoContainer() {
                return container;
            }

            @Override
            public MapFragment getMapFragment() {
                return null;
            }

            @Override
            public View getTopView() {
                return root;
            }

            @Override
            public View getBottomView() {
                return root;
            }
        });
        bar.bindTrip(ui);
        ui.setStateOfflineWithEnterAnimation(BottomBarStatePriority.NORMAL);
        idle(1000);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        ui.release();
        TripStateStore.getInstance().release(); // first: a new store would make a new TripManager on this server
        TripManager.getInstance().stop();
        TripManager.getInstance().reset();
        TripManager.getInstance().release();
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
        setSpeech(newSpeech());
    }

    /** What EntranceFragment does with the trip's changes. */
    @Subscribe
    public void onTrip(TripChangeEvent event) {
        states.add(event.getTripState());
        if (event.getTripState() == TripState.ON_THE_WAY) {
            if (event.getNewTrip()) {
                ui.setStateNewOrder(BottomBarStatePriority.API_CALLBACK);
            } else {
                ui.setStateOnTheWay(BottomBarStatePriority.API_CALLBACK);
            }
        } else if (event.getTripState() == TripState.WAITING) {
            ui.setStateWaiting(BottomBarStatePriority.API_CALLBACK);
        } else if (event.getTripState() == TripState.FINISHED) {
            CheckTicketManager.getInstance().reset();
        }
    }

    @Test
    public void slidingOnlineWithoutNetworkStaysOfflineWithTheToast() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        slide();
        idle(1000);

        assertFalse(part.online);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("Slide to go online", button().getText().toString());
        assertEquals(View.VISIBLE, button().getVisibility());
    }

    @Test
    public void aDriverSlidesOnlineTicksTwoOfThreeDepartsWithTheThirdLateAndFinishes() {
        slide();
        idleMainUntil(() -> states.contains(TripState.ON_THE_WAY));
        assertTrue(part.online);
        assertEquals("T2001", Trip.getInstance().getId());
        assertEquals(3, Trip.getInstance().getPassengers().length);
        assertTrue(Trip.getInstance().getServiceTime() > 0);
        assertTrue(DriverSession.getInstance().isOnline());
        assertEquals(View.GONE, barView.getVisibility());
        // the navigation takes the new trip over and brings the bar back
        EventBus.getDefault().post(new NewTripEvent(this, app));
        assertEquals("Slide on arrival", button().getText().toString());

        slide();
        idleMainUntil(() -> states.contains(TripState.WAITING));
        assertEquals(11, Trip.getInstance().getCurrentStation().getId());
        assertEquals("Slide to depart", button().getText().toString());

        // the navigation's route info of the station: three orders board here (OrderRouteUtil)
        RouteInfo info = new RouteInfo();
        info.setPaths(new ArrayList<>(Arrays.asList(Trip.getInstance().getPassengers())));
        NaviStore.getInstance().setRouteInfo(info);
        NaviEventReporter.getInstance().reportRouteInfo(info);
        idle(0);
        assertEquals("4 passengers not checked yet", lockTip());
        RecyclerView list = (RecyclerView) container.findViewById(R.id.sofa_trip_check_ticket_passenger_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1 passengers not checked yet", lockTip());
        // the frozen countdown runs out (FrozenCountTimer): the third is late, the driver may go
        NaviEventReporter.getInstance().reportEvent("frozen_count_time_finish");
        idle(1000);
        assertEquals(View.GONE, barView.findViewById(R.id.sofa_bottom_bar_layout_locked).getVisibility());
        assertEquals("Slide to depart (1 not on board)", button().getText().toString());
        assertEquals("O303", CheckTicketManager.getInstance().getTicketId());

        slide();
        idleMainUntil(() -> states.lastIndexOf(TripState.ON_THE_WAY) > states.indexOf(TripState.WAITING));
        assertTrue(part.late.contains("O303"));
        assertEquals(12, Trip.getInstance().getActiveStation().getId());

        arriveAndDepart();
        slide();
        idleMainUntil(() -> states.contains(TripState.FINISHED));
        assertEquals("", CheckTicketManager.getInstance().getTicketId());
        assertTrue(part.current == null);
    }

    private void arriveAndDepart() {
        int waits = count(TripState.WAITING);
        slide();
        idleMainUntil(() -> count(TripState.WAITING) > waits);
        NaviEventReporter.getInstance().reportEvent("frozen_count_time_finish");
        int ways = count(TripState.ON_THE_WAY);
        slide();
        idleMainUntil(() -> count(TripState.ON_THE_WAY) > ways);
    }

    private int count(TripState state) {
        int n = 0;
        for (TripState s : states) {
            n += s == state ? 1 : 0;
        }
        return n;
    }

    private String lockTip() {
        return ((TextView) barView.findViewById(R.id.sofa_bottom_bar_layout_locked_tips)).getText().toString();
    }

    static TtsService newSpeech() throws Exception {
        Constructor<TtsService> constructor = TtsService.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    static void setSpeech(TtsService speech) throws Exception {
        Field field = TtsService.TtsServiceHolder.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        field.set(null, speech);
    }

    private SofaSlideButton button() {
        return SofaBottomBarView.getActionButton(barView);
    }

    private void slide() {
        SofaSlideButton button = button();
        long now = SystemClock.uptimeMillis();
        float y = button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, button.getWidth(), y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, button.getWidth(), y, 0));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
