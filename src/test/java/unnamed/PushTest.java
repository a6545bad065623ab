/*
 * Drives the push stack end to end against a local BackendServer and PushGateway that share one
 * BackendState. A sign-in broadcast starts the long connection, and connection result codes are
 * collected through a TPushHelper listener. The tests cover delivery to a PushDispatcher listener
 * and reconnection after a drop, a refused token that waits for a PushReceiver broadcast, a
 * sign-out followed by another driver's sign-in, reporting the push client id only when it
 * changes, and a pass-through message stored in the database and shown as a notification. setUp
 * points the app at the local servers, and tearDown undoes each step so no push keeps running into
 * the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.didi.sdk.push.manager.DPushType;
import com.didi.sdk.push.tencent.TPushHelper;
import com.didi.sdk.push.tencent.message.MsgCenterNotificationReq;
import com.didi.sdk.push.tencent.protobuffer.PushMessageType;
import com.squareup.wire.Wire;
import com.didichuxing.sofa.app.TerminalActivity;
import com.didichuxing.sofa.business.home.MainActivity;
import com.didichuxing.sofa.message.PushReceiver;
import com.didichuxing.sofa.message.model.ExtraEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.MessagePart;
import backend.PushGateway;

/**
 * After sign-in the long connection to the stand-in gateway, its reconnects and
 * restarts; the Getui client id and pass-through messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Receivers must hold this permission to get the sign-in and sign-out broadcasts sent with it.
     */
    static final String PERMISSION = "com.didichuxing.provider.permission.AUTHENTICATION";
    /**
     * Phone of the first driver; the gateway tracks connections by phone, as isConnected(PHONE)
     * shows.
     */
    static final String PHONE = "13800000000";
    private Application app;
    private BackendState state;
    private BackendServer server;
    private PushGateway gateway;
    private MessagePart messages;
    /**
     * A copy-on-write list, so connection codes can be appended from another thread while the test
     * thread reads them.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    /**
     * Method reference that records every connection result code; the same object must be passed
     * to both addListener and removeListener so that removal matches.
     */
    private final PushNotifier.ConnectionListener connection = codes::add;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        // One shared state lets the test add accepted tokens and read reported clients that the
        // gateway and the server both see.
        state = new BackendState();
        gateway = new PushGateway(state);
        messages = new MessagePart(gateway, PHONE);
        server = new BackendServer(state, messages);
        // The system properties redirect the app's server and push gateway addresses to the local
        // instances, and they are set before any sign-in can start the push.
        System.setProperty(ServerSetting.PROPERTY, server.url());
        System.setProperty(PushServerSetting.PROPERTY, gateway.address());
        PushClient.getInstance().destroy(); // a push left running elsewhere in this process
        // PushManager listens to the session's sign-ins from the start (PushInitTask)
        UserSession.getInstance().register(PushManager.getInstance());
        TPushHelper.addListener(connection);
    }

    @After
    public void tearDown() throws Exception {
        TPushHelper.removeListener(connection);
        EventBus.getDefault().unregister(PushManager.getInstance()); // no push for other tests' sign-ins
        PushClient.getInstance().destroy();
        System.clearProperty(ServerSetting.PROPERTY);
        System.clearProperty(PushServerSetting.PROPERTY);
        gateway.stop();
        server.stop();
    }

    /**
     * Sends the sign-in broadcast with the given token and fixed user id and phone, then idles the
     * main looper so the registered receivers have run before the method returns.
     */
    static void signIn(Application app, String token) {
        app.sendBroadcast(new Intent("com.didichuxing.provider.intent.ACTION_SIGN_IN")
                .putExtra("user_id", "D1001").putExtra("token", token).putExtra("phone", PHONE), PERMISSION);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 2000 times, 10 ms apart, so about 20 s in all, and idles the main looper each
     * round so callbacks posted from background threads run; the final assert fails the test if
     * the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void afterSignInAGatewayMessageReachesItsListenerAndADroppedConnectionComesBack() throws Exception {
        // A token listed in state.tokens is accepted; without it the gateway refuses, as the next
        // test shows.
        state.tokens.add("tk1");
        // The topic is the numeric value of the message-centre notification type as a string, so
        // the dispatcher routes that message type to this listener.
        final String topic = String.valueOf(PushMessageType.kPushMessageTypeMsgCenterNotificationReq.getValue());
        final List<String> received = new CopyOnWriteArrayList<>();
        PushDispatcher.getInstance().addListener(new PushListener() {
            @Override
            public DPushType getPushType() {
                return DPushType.TENCENT_PUSH;
            }

            @Override
            public void onMessage(PushMessage message) {
                try {
                    // The payload is a Wire-encoded MsgCenterNotificationReq, and its msg text is
                    // kept for the assertion; a parse error becomes an assertion failure because
                    // onMessage cannot throw checked exceptions.
                    received.add(new Wire().parseFrom(message.getData(), MsgCenterNotificationReq.class).msg);
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public String getTopic() {
                return topic;
            }
        });

        signIn(app, "tk1");
        // Code 0 in the recorded list marks a successful connection.
        waitFor(() -> gateway.isConnected(PHONE) && codes.contains(0));
        assertTrue(TPushHelper.isEnabled());
        // Posting through the server's MessagePart sends the message down the gateway connection
        // opened for PHONE.
        messages.post(MessageItem.TYPE_PUSH, "Route change", "Line 3 starts at Tech Park", null);
        waitFor(() -> received.size() == 1 && received.get(0).contains("Line 3 starts at Tech Park"));

        // A drop on the gateway side must make the client report code -9 and leave the phone
        // disconnected.
        gateway.drop(PHONE);
        waitFor(() -> codes.contains(-9));
        assertFalse(gateway.isConnected(PHONE));
        waitFor(() -> { // the clock runs on to ReconnectManager's retry
            // Each poll also advances the main looper clock by 500 ms, so a delayed reconnect
            // posted there becomes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return gateway.isConnected(PHONE);
        });
    }

    @Test
    public void aRefusedTokenIsNotRetriedUntilABroadcastWakesThePush() throws Exception {
        // tk2 is not in state.tokens yet, so the gateway refuses it.
        signIn(app, "tk2");
        // After a refusal the client must report REFUSED and also stop, rather than stay started.
        waitFor(() -> codes.contains(PushGateway.REFUSED) && !PushClient.getInstance().isStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // no retry is due for a refusal
        // A real-time pause lets any background retry land; exactly one REFUSED code then shows
        // that no retry happened.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(codes, PushGateway.REFUSED));

        // The token is now accepted, and an explicit broadcast to PushReceiver restarts the push;
        // the last code must be 0, which marks a fresh successful connection.
        state.tokens.add("tk2");
        app.sendBroadcast(new Intent(app, PushReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> gateway.isConnected(PHONE) && codes.get(codes.size() - 1) == 0);
    }

    @Test
    public void aSignOutClosesTheLongConnectionAndTheNextDriverConnects() throws Exception {
        state.tokens.add("tk5");
        state.tokens.add("tk6");
        signIn(app, "tk5");
        waitFor(() -> gateway.isConnected(PHONE));
        app.sendBroadcast(new Intent("com.didichuxing.provider.ACTION_SIGN_OUT"), PERMISSION); // Settings' sign-out
        // Codes from the first connection are cleared, so codes.contains(0) below can only match
        // the second driver's connection.
        codes.clear();
        app.sendBroadcast(new Intent("com.didichuxing.provider.intent.ACTION_SIGN_IN")
                .putExtra("user_id", "D1002").putExtra("token", "tk6").putExtra("phone", "13900000000"), PERMISSION);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> gateway.isConnected("13900000000") && codes.contains(0));
        // The first driver's connection must no longer be open after the sign-out.
        assertFalse(gateway.isConnected(PHONE));
    }

    @Test
    public void theGetuiClientIdIsStoredAndReportedOnlyWhenItChanges() throws Exception {
        state.tokens.add("tk3");
        signIn(app, "tk3");
        // The client id the SDK hands out must already be stored in PushPreferences right after
        // sign-in.
        String cid = com.igexin.sdk.PushManager.getInstance().getClientid(app);
        assertEquals(cid, PushPreferences.getValue(app, PushPreferences.GETUI_KEY));
        // Advancing the main clock by 15 s lets the delayed report become due, and waitFor then
        // polls until the server has recorded exactly one report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> reported() == 1);
        assertEquals(cid, state.reportedClients.get(0).get("cid"));

        signIn(app, "tk3"); // the same client id again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // With the same id nothing new may be reported; the sleep and idle give any report time to
        // arrive before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reported());
    }

    /**
     * Reads the size while holding the state's monitor, so the read is ordered with any code that
     * updates the list under the same lock.
     */
    private int reported() {
        synchronized (state) {
            return state.reportedClients.size();
        }
    }

    @Test
    public void aGetuiPassThroughMessageIsKeptAndItsNotificationOpensTerminalActivity() throws Exception {
        state.tokens.add("tk4");
        signIn(app, "tk4");
        // The JSON carries msgId 42 and an extraEntity, so the ExtraEntity row is expected under
        // id 42, and the whole string is expected unchanged in both opened intents.
        String json = "{\"msgId\":\"42\",\"title\":\"Night shift\",\"content\":\"Line 3 runs until 23:00\","
                + "\"extraEntity\":{\"msgType\":1,\"url\":\"https://app.example/h5/notice/42\",\"tts\":\"Line 3 runs late\"}}";
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        extras.putByteArray("payload", json.getBytes());
        // The broadcast is limited to this package and uses an action name built from the package
        // name; it carries the JSON bytes as payload.
        app.sendBroadcast(new Intent("com.igexin.sdk.action." + app.getPackageName()).setPackage(app.getPackageName())
                .putExtras(extras));
        shadowOf(Looper.getMainLooper()).idle();

        // Clearing the DAO session's cache makes load(42L) read the row from the database instead
        // of returning an object already held in memory.
        DaoSession.get(app).clear();
        ExtraEntity extra = DaoSession.get(app).getExtraDao().load(42L);
        assertEquals(Integer.valueOf(1), extra.getMsgType());
        assertEquals("https://app.example/h5/notice/42", extra.getUrl());
        assertEquals("Line 3 runs late", extra.getTts());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification shows the message title, and its content intent targets
        // TerminalActivity with the raw JSON as payload.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Night shift", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TerminalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(json, open.getStringExtra("payload"));
        // Creating TerminalActivity with that saved intent replays the tap, and it must hand the
        // same payload on to the activity it starts.
        TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, open).create().get();
        Intent next = shadowOf(terminal).getNextStartedActivity(); // signed in: the main screen
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(json, next.getStringExtra("payload"));
    }
}
