package unnamed;

import android.app.Activity;

/**
 * What the feedback pages ask of the app: the signed-in driver's ticket, the activity on top and
 * the app type.
 */
public final class AppContext {
    /** The feedback server's app types: 1 is the passenger app, 2 this driver app. */
    static final int APP_TYPE_DRIVER = 2;

    private AppContext() {
    }

    /** The sign-in token of the driver, or null when no one is signed in. */
    public static String getTicket() {
        return UserSession.getInstance().getToken();
    }

    /** The activity on top, as ActivityStack tracks it; null before any is created. */
    public static Activity getCurrentActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

    public static int getAppType() {
        return APP_TYPE_DRIVER;
    }
}
