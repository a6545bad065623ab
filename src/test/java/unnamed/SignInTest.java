/*
 * Calls the login service directly, then hands the result to the app with the sign-in and sign-out
 * broadcasts and checks the session and the AuthenticationChangeEvents it posts. The test instance
 * subscribes through UserSession.register in setUp and unregisters from EventBus's default bus in
 * tearDown. Each test gets a fresh BackendServer whose address goes in ServerSetting.PROPERTY.
 * idleMainUntil drives every wait by running the main looper until a condition holds or 10 seconds
 * of real time pass.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didichuxing.sofa.business.login.event.AuthenticationChangeEvent;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.conf.event.ConfigSyncService;
import com.didichuxing.sofa.store.user.pojo.AuthInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;

/** Sign-in and sign-out against the stand-in backend, and the session they leave; config sync. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Receivers get these broadcasts only if they hold this permission.
     */
    private static final String PERMISSION = "com.didichuxing.provider.permission.AUTHENTICATION";
    /**
     * Collected in arrival order: index 0 is the sign-in event, index 1 the sign-out.
     */
    private final List<AuthenticationChangeEvent> events = new ArrayList<>();
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        server = new BackendServer(new BackendState());
        System.setProperty(ServerSetting.PROPERTY, server.url());
        UserSession.getInstance().register(this);
        FeedbackStore.getInstance().clear(); // a new process's store holds no earlier test's config
    }

    @After
    public void tearDown() {
        // Unregistering here keeps later tests' events off this instance.
        EventBus.getDefault().unregister(this);
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onAuthenticationChange(AuthenticationChangeEvent event) {
        events.add(event);
    }

    @Test
    public void rightPasswordGivesTheSessionATokenAndSignOutDropsIt() {
        // The password the new BackendState accepts for the phone number signIn sends.
        RpcResult<AuthInfoResponse> result = signIn("sofa2024");
        String token = result.getData().getToken();
        // handed on as SignInCallback does: SignInActivity's broadcast
        app.sendBroadcast(new Intent("com.didichuxing.provider.intent.ACTION_SIGN_IN")
                .putExtra("user_id", result.getData().getUid()).putExtra("token", token)
                .putExtra("phone", "13800000000"), PERMISSION);
        // Waits for the first event the broadcast leads to before reading the session.
        idleMainUntil(() -> !events.isEmpty());

        assertEquals(token, UserSession.getInstance().getToken());
        assertEquals("D1001", UserSession.getInstance().getDriverId());
        assertEquals(token, events.get(0).getToken());

        final List<RpcResult> signedOut = new ArrayList<>();
        SofaApiFactoryAlt.create(LoginService.class).signOut(UserSession.getInstance().getToken(), 40600,
                new SimpleCallback<RpcResult>() {
                    @Override
                    public void onSuccess(Object id, RpcResult r) {
                        signedOut.add(r);
                    }
                });
        idleMainUntil(() -> !signedOut.isEmpty());
        assertEquals(0, signedOut.get(0).getErrorCode());
        assertTrue(server.state.tokens.isEmpty());

        // Only after this broadcast is the session checked: it must be signed out, and its second
        // event must carry no token.
        app.sendBroadcast(new Intent("com.didichuxing.provider.ACTION_SIGN_OUT"), PERMISSION);
        idleMainUntil(() -> events.size() > 1);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(events.get(1).hasToken());
    }

    @Test
    public void wrongPasswordGivesTheServersMessageAndNoToken() {
        // A wrong password still comes back through onSuccess, as a result carrying an error code.
        RpcResult<AuthInfoResponse> result = signIn("guess");

        assertEquals(BackendState.ERR_SIGN_IN, result.getErrorCode());
        assertEquals("Wrong phone number or password", result.getErrorMessage());
        assertNull(result.getData());
        assertNull(UserSession.getInstance().getToken());
    }

    @Test
    public void configSyncStoresTheServersConfig() {
        // Starts the service as the system would: created, then onStartCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(ConfigSyncService.class).create().startCommand(0, 1);
        // The store was cleared in setUp, so a non-null URL can only come from this sync.
        idleMainUntil(() -> FeedbackStore.getInstance().getUploadLogUrl() != null);

        assertEquals(server.url() + "/upload/log", FeedbackStore.getInstance().getUploadLogUrl());
        assertEquals(30000, ConfigStore.getInstance().getPollingInterval());
    }

    /**
     * Blocks until the first result arrives, so a callback that never fires fails the wait rather
     * than hanging.
     */
    private RpcResult<AuthInfoResponse> signIn(String password) {
        final List<RpcResult<AuthInfoResponse>> got = new ArrayList<>();
        SofaApiFactoryAlt.create(LoginService.class).signIn("13800000000", password, 21,
                new SimpleCallback<RpcResult<AuthInfoResponse>>() {
                    @Override
                    public void onSuccess(Object id, RpcResult<AuthInfoResponse> r) {
                        got.add(r);
                    }
                });
        idleMainUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    private static void idleMainUntil(BooleanSupplier done) {
        // Ten seconds of wall clock; each idle runs what the main looper has due, so results
        // posted from other threads are handled as they arrive. If done holds at once, the loop
        // never runs.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails with this message rather than
        // returning silently.
        assertTrue("timed out", done.getAsBoolean());
    }
}
