/*
 * User id provider for the analytics setup; every call reads the id from UserSession rather than a
 * cached copy.
 */
package unnamed;

class OmegaUserIdProvider implements TimeConfig.UserIdProvider {
    final OmegaInitTask owner;

    OmegaUserIdProvider(OmegaInitTask task) {
        owner = task;
    }

    @Override
    public String getUserId() {
        return UserSession.getInstance().getUserId();
    }
}
