/*
 * Thin delegate over a greenrobot EventBus, which is the process-wide default bus unless one is
 * passed in; register, unregister and post go straight through to it.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class EventBusWrapper {

    private final EventBus eventBus;

    public EventBusWrapper() {
        this.eventBus = EventBus.getDefault();
    }

    public EventBusWrapper(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public final void register(Object object) {
        eventBus.register(object);
    }

    public final void unregister(Object object) {
        eventBus.unregister(object);
    }

    public final void post(Object object) {
        eventBus.post(object);
    }
}
