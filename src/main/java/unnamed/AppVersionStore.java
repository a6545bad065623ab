package unnamed;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Remembers the version of the app whose guide the driver has seen: a version other than that one
 * is new, until saveVersionName records it.
 */
public class AppVersionStore {

    private static final String KEY_VERSION_NAME = "version_name";
    private static AppVersionStore instance;

    private final Application application;
    private final SharedPreferences prefs;

    private AppVersionStore(Application application) {
        this.application = application;
        prefs = application.getSharedPreferences("provider_app_version", Application.MODE_PRIVATE);
    }

    /** One store per Application (a new one under each Robolectric test). */
    public static synchronized AppVersionStore getInstance() {
        Application app = ContextProvider.get(Application.class);
        if (instance == null || instance.application != app) {
            instance = new AppVersionStore(app);
        }
        return instance;
    }

    public boolean isNewVersion() {
        String current = AppVersionInfo.getVersionName(application);
        return current != null && !current.equals(prefs.getString(KEY_VERSION_NAME, null));
    }

    public void saveVersionName() {
        prefs.edit().putString(KEY_VERSION_NAME, AppVersionInfo.getVersionName(application)).apply();
    }
}
