/*
 * Turns connection result codes into a retry policy. handleError2 posts every code to
 * ReconnectHandler for display. For a nonzero code it also clears PushClient's started flag and,
 * for the listed codes, schedules a retry while the network is marked available. Retries run on
 * the main looper and call PushClient.startConnection again.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 统一管理所有的错误code,建立策略,以及重连机制
 */
public class ReconnectManager {

    private static final int MSG_RETRY = 1;
    private static final int MSG_STATUS = 2;
    private static final int MSG_RESULT = 3;
    private static final int MSG_ATTEMPT = 4;
    private static final int LONG_DELAY = 5000;
    private static final int SHORT_DELAY = 3000;
    private static final int MAX_RETRY = 5;
    private static volatile ReconnectManager instance = null;

    /**
     * Package-visible so that ReconnectHandler can read it and reset it once it reaches MAX_RETRY.
     */
    int retryCount = 0;
    boolean networkAvailable = true;
    private Context context;
    private Handler handler;

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    /**
     * Starting from retryCount 0, the first four calls wait SHORT_DELAY (3000 ms) and the fifth
     * waits LONG_DELAY (5000 ms). Each call queues its own retry, so calls made while one is
     * pending add further retries.
     */
    public void scheduleRetry() {
        retryCount++;
        handler.sendEmptyMessage(MSG_ATTEMPT);
        int delay = retryCount >= MAX_RETRY ? LONG_DELAY : SHORT_DELAY;
        handler.sendEmptyMessageDelayed(MSG_RETRY, delay);

    }

    /**
     * The handler is bound to the main looper, so the instance can be built on any thread.
     */
    public ReconnectManager() {
        handler = new ReconnectHandler(this, Looper.getMainLooper());
    }

    public static ReconnectManager getInstance() {
        if (null == instance) {
            synchronized (PushNotifier.class) {
                if (instance == null) {
                    instance = new ReconnectManager();
                }
            }
        }
        return instance;
    }

    public void handleError2(int code) {
        Message result = Message.obtain();
        result.what = MSG_RESULT;
        result.arg1 = code;
        handler.sendMessage(result);
        if (code != 0) {
            Logger.logWithTag("TPush","handleError() called with: code = [" + code + "]");
            PushClient.getInstance().setStarted(false);
            // Any other nonzero code only clears the started flag and is not retried.
            switch (code) {
                case -21:
                case -20:
                case -19:
                case -18:
                case -11:
                case -10:case -9:
                    if (networkAvailable) {
                        scheduleRetry();
                    }
                    break;

            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
