/*
 * Turns the session's event-bus sign-in events into calls on the plug-in listener interface. The
 * constructor subscribes the instance to UserSession. Each session event is then rewrapped as the
 * toolkit event, carrying this source and whether a token is present.
 */
package unnamed;

import com.didichuxing.swarm.toolkit.AuthenticationChangeEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The session's sign-in state; each sign-in and sign-out of the session reaches the listeners.
 */
public class AuthenticationSourceImpl implements AuthenticationSource {
    /**
     * Copy-on-write lets a listener add or remove itself while a change is being dispatched
     * without a ConcurrentModificationException; the loop sees the list as it was when it began.
     */
    private final List<AuthenticationListener> listeners = new CopyOnWriteArrayList<>();

    public AuthenticationSourceImpl() {
        // Registering here means each instance receives session events from the moment it is
        // built.
        UserSession.getInstance().register(this);
    }

    @Override
    public boolean isAuthenticated() {
        return UserSession.getInstance().isAuthenticated();
    }

    @Override
    public void addAuthenticationListener(AuthenticationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeAuthenticationListener(AuthenticationListener listener) {
        listeners.remove(listener);
    }

    /**
     * EventBus calls this on the posting thread unless another thread mode is configured.
     */
    @Subscribe
    public void onSessionChanged(com.didichuxing.sofa.business.login.event.AuthenticationChangeEvent event) {
        // One event object is shared by all listeners of a change; "signed in" means the session
        // event carries a token.
        AuthenticationChangeEvent change = new AuthenticationChangeEvent(this, event.hasToken());
        for (AuthenticationListener listener : listeners) {
            listener.onAuthenticationChanged(change);
        }
    }
}
