/*
 * Listens for authentication changes and refreshes toggles through ApolloFacade, but only while
 * the authentication source reports a signed-in user.
 */
package unnamed;

import com.didichuxing.apollo.sdk.swarm.ApolloActivator;
import com.didichuxing.swarm.toolkit.AuthenticationChangeEvent;

public class ApolloAuthListener implements AuthenticationListener {
    final ApolloActivator activator;
    final AuthenticationSource authSource;

    public ApolloAuthListener(ApolloActivator activator, AuthenticationSource authSource) {
        this.activator = activator;
        this.authSource = authSource;
    }

    @Override
    public void onAuthenticationChanged(AuthenticationChangeEvent e) {
        // The event's contents are ignored; the current state of authSource decides, so a change
        // to signed-out triggers no refresh.
        if (authSource.isAuthenticated()) {
            ApolloFacade.refresh();
        }
    }
}
