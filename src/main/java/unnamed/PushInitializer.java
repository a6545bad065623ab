/*
 * Holds a lazily created singleton whose start method registers a GeiTuiPushListener for the given
 * context with the PushDispatcher.
 */
package unnamed;

import android.content.Context;

public class PushInitializer {
    private static PushInitializer instance = null;

    public static synchronized PushInitializer getInstance() {
        if (instance == null) {
            instance = new PushInitializer();
        }
        return instance;
    }

    /**
     * 启动推送初始化
     */
    public void start(Context context) {
        // Each call creates and adds a new listener; nothing here removes an earlier one.
        PushListener pushListener = new GeiTuiPushListener(this, context);
        PushDispatcher.getInstance().addListener(pushListener);

    }


}
