package unnamed;

/**
 * Host service for plug-ins: the host app's version.
 */
public interface BusinessInfo {
    String getVersionName();

    int getVersionCode();
}
