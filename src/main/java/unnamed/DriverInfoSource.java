package unnamed;

/**
 * Host service for plug-ins: the signed-in driver's id and phone.
 */
public interface DriverInfoSource {
    String getDriverId();

    String getPhone();
}
