/*
 * Device id provider for the analytics setup; each call reads the current id from the UserSession
 * singleton.
 */
package unnamed;

class OmegaDeviceIdProvider implements TimeConfig.DeviceIdProvider {
    final OmegaInitTask owner;

    OmegaDeviceIdProvider(OmegaInitTask task) {
        owner = task;
    }

    @Override
    public String getDeviceId() {
        return UserSession.getInstance().getDeviceId();
    }
}
