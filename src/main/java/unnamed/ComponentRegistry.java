package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the map screen hands its parts (map view, locator, business context) to the rest of the
 * app: the latest registered object of a type is found by that type.
 */
public final class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    private final List<Object> components = new ArrayList<Object>();

    private ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    /** A null is ignored; an object already registered moves to the end. */
    public synchronized void register(Object component) {
        if (component != null) {
            components.remove(component);
            components.add(component);
        }
    }

    /** The latest registered object that is a type, or null. */
    public synchronized <T> T get(Class<T> type) {
        for (int i = components.size() - 1; i >= 0; i--) {
            if (type.isInstance(components.get(i))) {
                return type.cast(components.get(i));
            }
        }
        return null;
    }
}
