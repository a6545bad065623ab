package unnamed;

/**
 * What the feedback pages ask of the app: the signed-in driver's ticket and the app type.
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

    public static int getAppType() {
        return APP_TYPE_DRIVER;
    }
}
