/*
 * Collects events into one bag by appending each event's parameter map to a LinkedList under "es".
 * The list is created on the first add.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventBatch extends DataBag {

    public void addEvent(AnalyticsEvent event) {
        List<Map> events = (List<Map>) getValue("es");
        if (events == null) {
            events = new LinkedList<>();
            putValue("es", events);
        }
        events.add(event.getParams());
    }

    /**
     * Appends the events' maps themselves, not copies. An empty collection still creates the empty
     * "es" list.
     */
    public void addEvents(Collection<AnalyticsEvent> events) {
        List<Map> eventMaps = (List<Map>) getValue("es");
        if (eventMaps == null) {
            eventMaps = new LinkedList<>();
            putValue("es", eventMaps);
        }
        for (AnalyticsEvent item : events) {
            eventMaps.add(item.getParams());
        }
    }

}
