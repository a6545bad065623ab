package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didichuxing.sofa.business.login.event.AuthenticationChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Who is signed in: the user id, token and phone that SignInActivity broadcasts after a sign-in
 * (ACTION_SIGN_IN under the AUTHENTICATION permission), kept in SharedPreferences so they survive a
 * restart. ACTION_SIGN_OUT or clear() drop the token. Whenever the token comes or goes, an
 * AuthenticationChangeEvent is posted on the event bus.
 */
public class UserSession {
    private static final TaggedLogger LOGGER = LoggerFactory2.getLogger("UserSession");
    static final String ACTION_SIGN_IN = "com.didichuxing.provider.intent.ACTION_SIGN_IN";
    static final String ACTION_SIGN_OUT = "com.didichuxing.provider.ACTION_SIGN_OUT";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";

    private static UserSession instance;

    private final Context context;
    private final SharedPreferences prefs;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SIGN_IN.equals(intent.getAction())) {
                signIn(intent.getStringExtra(KEY_USER_ID), intent.getStringExtra(KEY_TOKEN),
                        intent.getStringExtra(KEY_PHONE));
            } else {
                clear();
            }
        }
    };

    /**
     * One session per Application: a new one (a new process, or each test under Robolectric) reads
     * its own preferences and registers its own receiver.
     */
    public static synchronized UserSession getInstance() {
        Application app = ContextProvider.get(Application.class);
        if (instance == null || instance.context != app) {
            instance = new UserSession(app);
        }
        return instance;
    }

    private UserSession(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("provider_user_session", Context.MODE_PRIVATE);
        IntentFilter filter = new IntentFilter(ACTION_SIGN_IN);
        filter.addAction(ACTION_SIGN_OUT);
        context.registerReceiver(receiver, filter,
                AppPermissions.PermissionNames.AUTHENTICATION_PERMISSION, null);
    }

    private void signIn(String userId, String token, String phone) {
        LOGGER.debug("sign in uid %s", userId);
        prefs.edit().putString(KEY_USER_ID, userId).putString(KEY_TOKEN, token)
                .putString(KEY_PHONE, phone).apply();
        EventBus.getDefault().post(new AuthenticationChangeEvent(this, context, token, userId));
    }

    /**
     * Drops the token; the user id and phone stay, so the sign-in screen can offer the phone
     * again.
     */
    public void clear() {
        if (TextUtils.isEmpty(getToken())) {
            return;
        }
        LOGGER.debug("sign out");
        prefs.edit().remove(KEY_TOKEN).apply();
        EventBus.getDefault().post(new AuthenticationChangeEvent(this, context, null, getUserId()));
    }

    /**
     * Subscribes the listener's @Subscribe methods (AuthenticationChangeEvent) on the event bus.
     */
    public void register(Object listener) {
        if (!EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().register(listener);
        }
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isAuthenticated() {
        return isLoggedIn();
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, null);
    }

    /**
     * The signed-in user is the driver: the user id the sign-in hands over is the driver's id.
     */
    public String getDriverId() {
        return getUserId();
    }

    public String getPhone() {
        return prefs.getString(KEY_PHONE, null);
    }

    public String getPhoneNumber() {
        return getPhone();
    }

    public String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }
}
