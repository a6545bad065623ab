/*
 * Log sink that reports events and errors to Analytics. Events go under "apollo_log" with their
 * parameters as attributes, and errors go under "apollo_error" with their key and message as the
 * only attribute.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoggingSink implements LogSink {
    @Override
    public void log(LogEvent event) {
        HashMap<String, Object> attrs = new HashMap<>();
        Set<Map.Entry<String, String>> params = event.getParams();
        // An event with no parameters is still tracked, with an empty attribute map.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> e : params) {
                attrs.put(e.getKey(), e.getValue());
            }
        }
        Analytics.track("apollo_log", "", attrs);
    }

    @Override
    public void logError(ErrorInfo e) {
        String k = e.getKey();
        String v = e.getMessage();
        // With ErrorInfo as shown, key and message are never null, so each error is tracked.
        if (k != null && v != null) {
            HashMap<String, Object> attrs = new HashMap<>();
            attrs.put(k, v);
            Analytics.track("apollo_error", "", attrs);
        }
    }
}
