/*
 * Exercises the launcher, sign-in and change-password screens against a fresh BackendServer each
 * test, whose address goes into ServerSetting.PROPERTY and is removed, with the server stopped,
 * afterwards. submit builds a sign-in screen, types the server's driver phone and the given
 * password and taps submit without waiting, so each test waits for whatever outcome it expects.
 * The launcher test starts twice in a row: the first start goes through the guide, the second goes
 * straight to sign-in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.ProviderApplication;
import com.didichuxing.sofa.app.WrapperActivity;
import com.didichuxing.sofa.business.home.MainActivity;
import com.didichuxing.sofa.business.login.SignInActivity;
import com.didichuxing.sofa.business.splash.GuideActivity;
import com.didichuxing.sofa.business.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.BackendState;

/** The launcher routes a new version through the guide; the sign-in and change-password screens against the stand-in server, and the mock-location refusal. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new BackendState per test, so the password and the issued tokens start over.
        server = new BackendServer(new BackendState());
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /**
     * Returns right after the tap; the outcome arrives later, so callers wait for a toast or for
     * the screen to finish.
     */
    private SignInActivity submit(String password) {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.provider_activity_sign_in_et_phone))
                .setText((String) server.state.driver.get("cell"));
        ((EditText) screen.findViewById(R.id.provider_activity_sign_in_et_password)).setText(password);
        screen.findViewById(R.id.provider_activity_sign_in_bt_submit).performClick();
        return screen;
    }

    @Test
    public void theRightPasswordOpensTheMainScreenAndAWrongOneShowsTheServersMessage() {
        SignInActivity wrong = submit("not-it");
        MainLoop.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertTrue(UserSession.getInstance().getToken() == null || UserSession.getInstance().getToken().isEmpty());

        SignInActivity right = submit(server.state.password);
        // Finishing marks a successful sign-in that has started the main screen.
        MainLoop.idleUntil(right::isFinishing);
        Intent main = shadowOf(right).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("intent_reset_to_restore", false));
        // The session's token is one the server issued, not a locally made value.
        assertTrue(server.state.tokens.contains(UserSession.getInstance().getToken()));
    }

    @Test
    public void mockLocationOnRefusesToSignIn() {
        // With mock locations allowed, the refusal needs no waiting: the toast is checked right
        // after the tap, and the server has issued no token.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 1);
        SignInActivity screen = submit(server.state.password);
        assertEquals(app.getString(R.string.moc_location_error), ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.tokens.isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aChangedPasswordSignsOutToTheSignInScreenAndMismatchedOnesStayLocal() {
        SignInActivity signIn = submit(server.state.password);
        MainLoop.idleUntil(signIn::isFinishing);
        // Takes the main-screen intent off the sign-in screen; this test does not open it.
        shadowOf(signIn).getNextStartedActivity();
        String oldPassword = server.state.password;
        // The change-password fragment runs inside WrapperActivity through the same intent mapping
        // the app uses.
        WrapperActivity screen = Robolectric.buildActivity(WrapperActivity.class,
                ProviderApplication.getAlternativeIntent(app, new Intent(app, ChangePasswordFragment.class))).setup().get();
        ((EditText) screen.findViewById(R.id.provider_fragment_change_pwd_et_old)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.provider_fragment_change_pwd_et_new)).setText("new-pass-1");
        ((EditText) screen.findViewById(R.id.provider_fragment_change_pwd_et_new_confirm)).setText("new-pass-2");
        // The two new entries differ, so the screen refuses with a local toast, and the server's
        // password stays as it was.
        screen.findViewById(R.id.provider_fragment_change_pwd_bt_submit).performClick();
        assertEquals(app.getString(R.string.provider_fragment_change_password_tip_newpwd_confirm_invalid),
                ShadowToast.getTextOfLatestToast());
        assertEquals(oldPassword, server.state.password);

        ((EditText) screen.findViewById(R.id.provider_fragment_change_pwd_et_new_confirm)).setText("new-pass-1");
        screen.findViewById(R.id.provider_fragment_change_pwd_bt_submit).performClick();
        // Both must hold: the server stored the new password, and the screen started the next
        // activity; peek leaves that intent for the check below.
        MainLoop.idleUntil(() -> "new-pass-1".equals(server.state.password)
                && shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SignInActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The session lost its token with the change, ending on the sign-in screen.
        assertTrue(UserSession.getInstance().getToken() == null || UserSession.getInstance().getToken().isEmpty());
    }

    @Test
    public void theLauncherShowsTheGuideOnANewVersionAndThenTheSignInScreen() {
        // A first start after a new version routes through the guide and finishes the launcher.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.provider_activity_guide_view_pager);
        // Jumps straight to the last page without animation; the idle then lets the pager lay out
        // that page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View enter = null;
        // The pager may hold several page views at once, so the search walks all of its children
        // and skips an enter button that is not visible.
        for (int i = 0; i < pager.getChildCount() && enter == null; i++) {
            enter = pager.getChildAt(i).findViewById(R.id.provider_activity_guide_page_bt_enter);
            if (enter != null && enter.getVisibility() != android.view.View.VISIBLE) {
                enter = null;
            }
        }
        enter.performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second launch no longer shows the guide: having seen it once is remembered across
        // activity instances.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SignInActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
