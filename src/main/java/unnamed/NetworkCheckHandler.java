/*
 * Process-wide Handler that checks network availability every 10 seconds until the network
 * returns. Each check message tests the network, may show a delayed error toast and schedules
 * itself again. Once the network is available, it clears its queue and cancels the toast.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class NetworkCheckHandler extends Handler {
    private static final long CHECK_INTERVAL_MS = 10000;
    private static final int MSG_CHECK_NETWORK = 1;
    private static final TaggedLogger LOG = LoggerFactory2.getLogger(NetworkCheckHandler.class.getSimpleName());
    private final Context context;

    /**
     * The instance is created on the first call, using the Application context. Its implicit
     * no-arg Handler constructor binds it to the calling thread's Looper, so that first call needs
     * a thread that has one.
     */
    public static NetworkCheckHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    static final class InstanceHolder {
        private static final NetworkCheckHandler INSTANCE = new NetworkCheckHandler(ContextProvider.get(Application.class));

        private InstanceHolder() {
        }
    }

    private NetworkCheckHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_CHECK_NETWORK) {
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
            LOG.debug("handleMessage networkAvailable: " + networkAvailable);
            if (!networkAvailable) {
                if (NetworkUtils.shouldShowNetworkError(context)) {
                    ToastUtils.showNetworkErrorDelayed(context);
                }
                // The check is rescheduled only while offline, so with no network it repeats every
                // 10000 ms with no limit.
                sendEmptyMessageDelayed(MSG_CHECK_NETWORK, CHECK_INTERVAL_MS);
            } else {
                stopCheckNetworkLoop();
            }
        }
    }

    public void startCheckNetworkLoop() {
        LOG.debug("startCheckNetworkLoop");
        // Pending checks are not removed here. restartCheckNetworkLoop clears them first, so that
        // only one loop runs.
        sendEmptyMessage(MSG_CHECK_NETWORK);
    }

    public void stopCheckNetworkLoop() {
        LOG.debug("stopCheckNetworkLoop");
        // Passing null removes every callback and message on this handler.
        removeCallbacksAndMessages(null);
        ToastUtils.cancelNetworkErrorToast();
    }

    public void restartCheckNetworkLoop() {
        stopCheckNetworkLoop();
        startCheckNetworkLoop();
    }
}
