package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.design.widget.NavigationView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.didichuxing.sofa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.ProfilePart;

/**
 * The drawer's menu as SliderPresenter fills it: the server's profile, order count and balance, and
 * the rows' clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private Application app;
    private BackendServer server;
    private BackendState state;
    private NavigationView navigation;
    private NavigationMenuPresenter menu;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        state = new BackendState();
        server = new BackendServer(state, new ProfilePart(state));
        System.setProperty(ServerSetting.PROPERTY, server.url());
        navigation = (NavigationView) LayoutInflater.from(new ContextThemeWrapper(app,
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar))
                .inflate(R.layout.provider_activity_main_navigation, null);
        menu = new NavigationMenuPresenter(app, navigation);
        menu.setMenuListener(new MenuItemListener() {
            public void onOrderClick() { clicks.add("orders"); }
            public void onWalletClick() { clicks.add("wallet"); }
            public void onSettingsClick() { clicks.add("settings"); }
            public void onOpenUrl(String url) { clicks.add(url); }
        });
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void theDrawerShowsTheServersProfileAndFiguresAndItsRowsClick() {
        SliderPresenter slider = new SliderPresenter(app);
        slider.setMenuPresenter(menu);
        slider.start();
        slider.onResume();

        TextView name = navigation.findViewById(R.id.provider_activity_main_navigation_username);
        ViewGroup rows = navigation.findViewById(R.id.provider_activity_main_navigation_all_menus_layout);
        MainLoop.idleUntil(() -> "Wang Lei".equals(name.getText().toString())
                && !info(rows.getChildAt(0)).isEmpty() && !info(rows.getChildAt(1)).isEmpty());
        assertEquals("138 0000 0000", ((TextView) navigation.findViewById(R.id.provider_activity_main_navigation_phone)).getText().toString());
        assertEquals("Orders", label(rows.getChildAt(0)));
        assertEquals("10", info(rows.getChildAt(0)));
        assertTrue(info(rows.getChildAt(1)), info(rows.getChildAt(1)).startsWith("\u00A5 "));

        ListView serverMenus = navigation.findViewById(R.id.provider_activity_main_navigation_server_menus_list_view);
        assertEquals(View.VISIBLE, ((View) serverMenus.getParent()).getVisibility());
        assertEquals(1, serverMenus.getAdapter().getCount());

        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        serverMenus.getAdapter().getView(0, null, serverMenus).performClick();
        assertEquals(java.util.Arrays.asList("orders", "settings", "provider://sofa/log"), clicks);
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.provider_activity_main_navigation_list_item_label)).getText().toString();
    }

    private static String info(View row) {
        return ((TextView) row.findViewById(R.id.provider_activity_main_navigation_list_item_info)).getText().toString();
    }
}
