package unnamed;

import com.didichuxing.sofa.net.rpc.RpcResult;

/**
 * Records what happens to pushed messages.
 */
public class MessageUtil {

    private static final TaggedLogger LOGGER = LoggerFactory2.getLogger("MessageUtil");

    private MessageUtil() {
    }

    /** A pushed message reached the app: the message server marks it arrived. */
    public static void onMessageArrived(String msgId) {
        LOGGER.debug("message arrived: %s", msgId);
        ServerSetting.createService(MessageApi.class, AppConfig.MESSAGE_URL).arrived(msgId, new SimpleCallback<RpcResult>() {
        });
    }
}
