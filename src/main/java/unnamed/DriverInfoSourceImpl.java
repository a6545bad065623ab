/*
 * Answers the plug-in queries by reading the driver id and phone from UserSession's singleton on
 * each call, caching nothing.
 */
package unnamed;

/**
 * The driver of the app's session.
 */
public class DriverInfoSourceImpl implements DriverInfoSource {
    @Override
    public String getDriverId() {
        return UserSession.getInstance().getDriverId();
    }

    @Override
    public String getPhone() {
        return UserSession.getInstance().getPhone();
    }
}
