package unnamed;

import android.content.Context;
import android.content.Intent;

import com.didichuxing.sofa.store.conf.event.ConfigSyncService;

/**
 * When the main screen comes back to the foreground with a signed-in driver, the driver's config is
 * synced again (ConfigSyncService), as at start and sign-in.
 */
public class AppResumeHandler {

    private static final AppResumeHandler instance = new AppResumeHandler();

    public static AppResumeHandler getInstance() {
        return instance;
    }

    public void onForeground(Context context) {
        if (UserSession.getInstance().isAuthenticated()) {
            context.startService(new Intent(context, ConfigSyncService.class));
        }
    }
}
