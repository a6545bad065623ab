package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.WrapperActivity;
import com.didichuxing.sofa.business.home.MainActivity;
import com.didichuxing.sofa.business.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.BackendState;
import backend.ProfilePart;

/** J6: from the launcher, a signed-in driver lands on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        BackendState state = new BackendState();
        server = new BackendServer(state, new ProfilePart(state));
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void aSignedInDriverGoesFromTheLauncherToTheMainScreen() {
        UserSession.getInstance();
        app.sendBroadcast(new Intent("com.didichuxing.provider.intent.ACTION_SIGN_IN")
                .putExtra("user_id", "D1001").putExtra("token", "tk").putExtra("phone", "13800000000"),
                "com.didichuxing.provider.permission.AUTHENTICATION");
        shadowOf(Looper.getMainLooper()).idle();
        AppVersionStore.getInstance().saveVersionName();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getMapFragment());
        assertEquals(View.VISIBLE, main.findViewById(R.id.provider_activity_main_toolbar).getVisibility());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EntranceFragment));

        // J10, J11: the drawer shows the server's profile and figures; Orders and Settings open their screens
        main.findViewById(R.id.provider_activity_main_toolbar_image_view_user_center_entrance).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        TextView name = main.findViewById(R.id.provider_activity_main_navigation_username);
        ViewGroup rows = main.findViewById(R.id.provider_activity_main_navigation_all_menus_layout);
        TextView orders = rows.getChildAt(0).findViewById(R.id.provider_activity_main_navigation_list_item_info);
        MainLoop.idleUntil(() -> "Wang Lei".equals(name.getText().toString()) && "10".equals(orders.getText().toString()));
        rows.getChildAt(0).performClick();
        assertEquals(OrderRecordFragment.class, shadowOf(main).getNextStartedActivity().getSerializableExtra(WrapperActivity.FRAGMENT_KEY));
        rows.getChildAt(2).performClick();
        assertEquals(SettingFragment.class, shadowOf(main).getNextStartedActivity().getSerializableExtra(WrapperActivity.FRAGMENT_KEY));
    }
}
