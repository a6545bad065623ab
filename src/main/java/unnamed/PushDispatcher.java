package unnamed;

import android.content.Context;

import com.didi.sdk.push.manager.DPushType;
import com.didi.sdk.push.tencent.Push;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The hub of the push channels. It sets up the long connection once (the library's init and its
 * callbacks, PushEventListener), keeps the listeners, registers each long-connection topic with the
 * library so that MessageDispatcher hands its messages back here, and delivers each message to
 * the listeners of its channel whose topic matches (a null topic takes all of the channel's).
 */
public class PushDispatcher {
    private static final TaggedLogger LOGGER = LoggerFactory2.getLogger("PushDispatcher");
    private static final PushDispatcher INSTANCE = new PushDispatcher();

    private final List<PushListener> listeners = new CopyOnWriteArrayList<PushListener>();
    private boolean debugMode;

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    private PushDispatcher() {
    }

    public synchronized void initialize2(Context context) {
        PushClient client = PushClient.getInstance();
        if (!client.isInitialized()) {
            client.init(context);
            Push.getInstance().setCallback(new PushEventListener());
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void addListener(PushListener listener) {
        listeners.add(listener);
        final String topic = listener.getTopic();
        if (listener.getPushType() == DPushType.TENCENT_PUSH && topic != null) {
            Push.getInstance().getReceivers().put(Integer.valueOf(topic), new Push.Receiver() {
                @Override
                public void onMessage(long activityId, int product, int type, byte[] data) {
                    PushMessage message = new PushMessage();
                    message.setTopic(topic);
                    message.setData(data);
                    dispatchMessage(DPushType.TENCENT_PUSH.getValue(), message);
                }
            });
        }
    }

    /**
     * A broadcast (connectivity, boot, user present) wakes the long connection: once it has been
     * set up for a signed-in driver and is not running, it starts again.
     */
    public void dispatch(Context context) {
        PushClient client = PushClient.getInstance();
        if (client.isInitialized() && !client.isStarted() && UserSession.getInstance().isLoggedIn()) {
            client.updateLoginState(true);
        }
    }

    public void dispatchMessage(int pushType, PushMessage message) {
        if (debugMode) {
            LOGGER.debug("message on channel %d, topic %s", pushType, message.getTopic());
        }
        for (PushListener listener : listeners) {
            String topic = listener.getTopic();
            if (listener.getPushType().getValue() == pushType && (topic == null || topic.equals(message.getTopic()))) {
                listener.onMessage(message);
            }
        }
    }
}
