/*
 * Implements the tracker by passing each overload's arguments unchanged to the matching
 * Analytics.trackEvent call, keeping no state.
 */
package unnamed;

import java.util.Map;

public class LogEventDelegate implements EventTracker {

    @Override
    public void track(String message) {
        Analytics.trackEvent(message);
    }

    @Override
    public void track(String s, String eventId) {
        Analytics.trackEvent(s, eventId);
    }

    @Override
    public void track(String s, String eventId, Map<String, Object> argMap) {
        Analytics.trackEvent(s, eventId, argMap);
    }

}
