package unnamed;

import com.didichuxing.swarm.toolkit.AuthenticationChangeEvent;

/**
 * Told by an AuthenticationSource when the user signs in or out.
 */
public interface AuthenticationListener {
    void onAuthenticationChanged(AuthenticationChangeEvent event);
}
