package unnamed;

import android.app.Application;

/**
 * Hands out the Application, which ProviderApplication sets when it is created.
 */
public final class ContextProvider {
    private static Application application;

    private ContextProvider() {
    }

    public static void set(Application app) {
        application = app;
    }

    /**
     * Returns the Application as the asked type, e.g. get(Application.class); null before it is set.
     */
    public static <T> T get(Class<T> type) {
        return type.cast(application);
    }
}
