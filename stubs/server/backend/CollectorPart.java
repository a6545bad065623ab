package backend;

import backend.BackendServer.Answers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the analytics collector (Analytics' COLLECTOR_URL, /omega/v1/collect), which
 * can't be reached here. It keeps each batch it receives: the batch's header values and its events
 * ("es"), and answers with the number of events taken.
 */
public class CollectorPart {
    public final List<Map<String, Object>> batches = Collections.synchronizedList(new ArrayList<>());

    @Answers("/omega/v1/collect")
    Object collect(Map<String, String> params) {
        Map<String, Object> batch = new LinkedHashMap<>(params);
        List<Map<String, Object>> events = params.containsKey("es")
                ? new Gson().fromJson(params.get("es"), new TypeToken<List<Map<String, Object>>>() { }.getType())
                : new ArrayList<>();
        batch.put("es", events);
        batches.add(batch);
        return Collections.singletonMap("taken", events.size());
    }

    /** Every event received so far, in order. */
    public List<Map<String, Object>> events() {
        List<Map<String, Object>> events = new ArrayList<>();
        synchronized (batches) {
            for (Map<String, Object> batch : batches) {
                events.addAll((List<Map<String, Object>>) batch.get("es"));
            }
        }
        return events;
    }
}
