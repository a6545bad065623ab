package unnamed;

/**
 * The app's environment as its trip logs name it.
 */
public final class AppEnv {
    private static final AppEnv INSTANCE = new AppEnv();

    private AppEnv() {
    }

    public static AppEnv getInstance() {
        return INSTANCE;
    }

    /**
     * Trip log files are named prefix-tripId-yyyy-MM-dd-HH-mm-ss.txt. DeviceLogger's cleaning
     * reads the date from the '-' fields, so the prefix holds none.
     */
    public String getLogPrefix() {
        return "provider";
    }
}
