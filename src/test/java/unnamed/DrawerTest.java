/*
 * Signs a driver in against a local BackendServer built with a profile part, opens MainActivity
 * and taps the toolbar's user-centre image to open the navigation drawer. It then waits for the
 * name, phone and the two row figures, and clicks rows to check each one's started intent. setUp
 * gives ContextProvider the application and points ServerSetting's system property at the server
 * before any screen opens. tearDown closes the screens before clearing that property and stopping
 * the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.WrapperActivity;
import com.didichuxing.sofa.business.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;
import backend.BackendState;
import backend.ProfilePart;

/** The main screen's drawer shows the server's profile and figures, and its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Built fresh in each setUp and stopped in tearDown, so no server state carries from one test
     * to the next.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        ContextProvider.set(RuntimeEnvironment.getApplication());
        BackendState state = new BackendState();
        state.examination.clear();
        server = new BackendServer(state, new ProfilePart(state));
        // App code that reads ServerSetting.PROPERTY reaches this server from here on; tearDown
        // clears the property again.
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void theDrawerShowsTheServersProfileAndFiguresAndItsRowsOpenTheirScreens() {
        // Reuses MainScreenTest's sign-in broadcast, which idles the main looper so the session
        // holds the token before the screen opens.
        MainScreenTest.signIn();
        MainActivity main = Screens.open(Robolectric.buildActivity(MainActivity.class));

        main.findViewById(R.id.provider_activity_main_toolbar_image_view_user_center_entrance).performClick();
        // the drawer slides open as the screen draws its frames
        DrawerLayout drawer = main.findViewById(R.id.provider_activity_main_drawer);
        // Bitmap.createBitmap rejects a zero width or height, so this relies on the drawer already
        // being laid out once Screens.open returns.
        Canvas frames = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 60 frames with 16 ms of looper time each, about 0.96 s in all, stopping early
        // once the start drawer reports open; if it never opens, the assertion below fails.
        for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            main.getWindow().getDecorView().draw(frames);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        TextView name = main.findViewById(R.id.provider_activity_main_navigation_username);
        ViewGroup rows = main.findViewById(R.id.provider_activity_main_navigation_all_menus_layout);
        // The profile and figures reach the views only after HTTP replies are posted back, so the
        // main looper runs, for at most 20 s, until the name matches and row 1's info text is
        // non-empty.
        MainLoop.idleUntil(() -> "Wang Lei".equals(name.getText().toString()) && !info(rows, 1).isEmpty());
        assertEquals("138 0000 0000", ((TextView) main.findViewById(R.id.provider_activity_main_navigation_phone)).getText().toString());
        assertEquals("10", info(rows, 0));
        assertEquals("\u00A5 413.00", info(rows, 1));

        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // start caused by the click just before it; row 1 is never clicked.
        rows.getChildAt(0).performClick();
        assertEquals(OrderRecordFragment.class, shadowOf(main).getNextStartedActivity().getSerializableExtra(WrapperActivity.FRAGMENT_KEY));
        rows.getChildAt(2).performClick();
        assertEquals(SettingFragment.class, shadowOf(main).getNextStartedActivity().getSerializableExtra(WrapperActivity.FRAGMENT_KEY));
        ListView serverMenus = main.findViewById(R.id.provider_activity_main_navigation_server_menus_list_view);
        // The server menus are a ListView, whose child 0 exists only after the list has laid out
        // its rows.
        serverMenus.getChildAt(0).performClick();
        assertEquals(LogFilesFragment.class, shadowOf(main).getNextStartedActivity().getSerializableExtra(WrapperActivity.FRAGMENT_KEY));
    }

    /**
     * Reads the info TextView inside the given row; a row lacking that view makes findViewById
     * return null and getText throw NullPointerException.
     */
    private static String info(ViewGroup rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.provider_activity_main_navigation_list_item_info)).getText().toString();
    }
}
