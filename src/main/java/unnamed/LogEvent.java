package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * An event for a LogSink: its parameters and its sample rate per mille (null: not sampled).
 */
public interface LogEvent {
    Set<Map.Entry<String, String>> getParams();

    Integer getSampleRate();
}
