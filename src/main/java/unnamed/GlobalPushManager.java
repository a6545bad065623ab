package unnamed;

import android.app.Application;

/**
 * Starts the app's push channels with the Application: the Getui listener (PushInitializer) and the
 * long-connection push of the signed-in driver (PushManager).
 */
public class GlobalPushManager {

    private static final GlobalPushManager instance = new GlobalPushManager();

    public static GlobalPushManager getInstance() {
        return instance;
    }

    public void register(Application application) {
        PushInitializer.getInstance().start(application);
        PushManager.getInstance().start(application);
    }
}
