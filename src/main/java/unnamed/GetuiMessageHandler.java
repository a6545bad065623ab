/*
 * Runs on the main looper and acts only on message 102. It gathers the stored Getui client id, the
 * signed-in session's user id, phone and token, and a fixed os_type into one map. It then sends
 * the map through the report call and logs the outcome under the getuitag tag. The receiver given
 * at construction is used only to reach its Context.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.sdk.push.getui.GetuiPushReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Message 102 of GetuiPushReceiver: reports the stored Getui client id of the signed-in driver
 * through PushManager.CidCollectorApi.
 */
public class GetuiMessageHandler extends Handler {
    private static final TaggedLogger LOGGER = LoggerFactory2.getLogger("getuitag");
    private final GetuiPushReceiver receiver;

    public GetuiMessageHandler(GetuiPushReceiver receiver) {
        super(Looper.getMainLooper());
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other code are dropped without effect.
        if (msg.what != 102) {
            return;
        }
        Context context = GetuiPushReceiver.getContext(receiver);
        UserSession session = UserSession.getInstance();
        Map<String, Object> properties = new HashMap<String, Object>();
        // The cid comes from PushPreferences rather than from the session, so it is read fresh on
        // every message.
        properties.put("cid", PushPreferences.getValue(context, PushPreferences.GETUI_KEY));
        properties.put("uid", session.getUserId());
        properties.put("phone", session.getPhone());
        properties.put("token", session.getToken());
        properties.put("os_type", "android");
        SofaApiFactory.create(PushManager.CidCollectorApi.class).report(properties, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LOGGER.debug("client id reported");
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure is only logged; nothing here sends the report again.
                LOGGER.debug("client id report failed: %s", e);
            }
        });
    }
}
