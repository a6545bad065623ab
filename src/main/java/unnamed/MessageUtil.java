package unnamed;

import android.app.Application;

import com.didichuxing.sofa.app.TerminalActivity;
import com.didichuxing.sofa.net.rpc.RpcResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records what happens to pushed messages.
 */
public class MessageUtil {

    private static final TaggedLogger LOGGER = LoggerFactory2.getLogger("MessageUtil");

    private static final Map<String, String[]> RECEIVED = new ConcurrentHashMap<String, String[]>();

    private MessageUtil() {
    }

    /** A pushed message reached the app: the message server marks it arrived. */
    public static void onMessageArrived(String msgId) {
        LOGGER.debug("message arrived: %s", msgId);
        ServerSetting.createService(MessageApi.class, AppConfig.MESSAGE_URL).arrived(msgId, new SimpleCallback<RpcResult>() {
        });
    }

    /** Keeps a pushed message's title, text and JSON body until its notification is shown. */
    static void keep(String msgId, String title, String content, String payload) {
        RECEIVED.put(String.valueOf(msgId), new String[]{title, content, payload});
    }

    /**
     * Shows the notification of a message MessageHandler took in; opening it starts
     * TerminalActivity with the JSON body as "payload".
     */
    public static void showNotification(String msgId) {
        String[] message = RECEIVED.remove(String.valueOf(msgId));
        if (message == null) {
            return;
        }
        NotificationHelper.showNotificationWithPayload(ContextProvider.get(Application.class), message[0], message[1],
                message[2], TerminalActivity.class, true);
    }

    /** The driver opened the message: the message server marks it read. */
    public static void reportOpened(String msgId) {
        ServerSetting.createService(MessageApi.class, AppConfig.MESSAGE_URL).opened(msgId,
                new SimpleCallback<RpcResult>() {
                    @Override
                    public void onFailure(Throwable t) {
                        LOGGER.error("report of opened message failed: %s", t);
                    }
                });
    }

    /** The message centre asked for its next page. */
    public static void trackLoadMore() {
        Analytics.trackEvent("sofa_d_x_message_more_ck");
    }
}
