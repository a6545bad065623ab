package unnamed;

import android.app.Activity;
import android.app.Application;

import com.didichuxing.sofa.app.ProviderApplication;

import java.util.List;

/**
 * The app's live activities, as ProviderApplication tracks them in the order they were created;
 * the top one is the newest. It answers for the application registered with it.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private Application application;

    public static ActivityStack getInstance() {
        return instance;
    }

    public void register(Application application) {
        this.application = application;
    }

    public void unregister(Application application) {
        if (this.application == application) {
            this.application = null;
        }
    }

    /** The newest live activity, or null. */
    public Activity getTopActivity() {
        if (application == null) {
            return null;
        }
        List<Activity> activities = ProviderApplication.getActivities();
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }
}
