package unnamed;

import java.util.Map;

/**
 * Host service for plug-ins: tracks an analytics event by id, with an optional label and
 * attributes.
 */
public interface EventTracker {
    void track(String eventId);

    void track(String eventId, String label);

    void track(String eventId, String label, Map<String, Object> attrs);
}
