package unnamed;

/**
 * Host service for plug-ins: whether a user is signed in, and the listeners told of each change
 * (an AuthenticationChangeEvent with this source).
 */
public interface AuthenticationSource {
    boolean isAuthenticated();

    void addAuthenticationListener(AuthenticationListener listener);

    void removeAuthenticationListener(AuthenticationListener listener);
}
