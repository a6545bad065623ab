package unnamed;

/**
 * Records what happens to pushed messages.
 */
public class MessageUtil {

    private static final TaggedLogger LOGGER = LoggerFactory2.getLogger("MessageUtil");

    private MessageUtil() {
    }

    /** A pushed message reached the app (its notification was opened). */
    public static void onMessageArrived(String msgId) {
        LOGGER.debug("message arrived: %s", msgId);
    }
}
