package unnamed;

import android.app.Application;

/**
 * Sets up, once per Application, what the app's screens rely on from the start: the Application
 * that ContextProvider hands out and the user session with its sign-in and sign-out receiver.
 * The main screen calls it again on each creation; only the first call for an Application acts.
 */
public class AppInitializer {

    private static final AppInitializer instance = new AppInitializer();

    private Application initialized;

    public static AppInitializer getInstance() {
        return instance;
    }

    public synchronized void init(Application application) {
        if (initialized == application) {
            return;
        }
        initialized = application;
        if (ContextProvider.get(Application.class) == null) {
            ContextProvider.set(application);
        }
        UserSession.getInstance();
        // where the logs go (DeviceLogger and the log list read it)
        StoragePaths.initPaths();
    }
}
