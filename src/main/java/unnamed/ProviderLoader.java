/*
 * Creates one instance of each class that ProviderRegistry lists for a service type and exposes
 * them as a read-only iterable. All providers are built eagerly in the constructor through
 * newInstance, so each needs an accessible no-argument constructor. Any failure, including a class
 * that cannot be cast to the service type, stops loading with a ServiceConfigurationError.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.ServiceConfigurationError;
import java.util.Set;

public final class ProviderLoader<S>
    implements Iterable<S>
{

    public static final <S> ProviderLoader<S> load(Class<S> class1)
    {

        return new ProviderLoader<>(class1);
    }

    @Override
    public Iterator<S> iterator()
    {
        return Collections.unmodifiableSet(instances).iterator();
    }

    private ProviderLoader(Class<S> class1)
    {
        // LinkedHashSet keeps the order the registry returns. The registry holds each service's
        // classes in a HashSet, though, so that order is not registration order.
        instances = new LinkedHashSet<>();
        serviceClass = class1;
        loadProviders();
    }

    private void loadProviders()
    {
        Set<Class<?>> providers = ProviderRegistry.providersOf(serviceClass);

        for (Class clazz : providers) {
            try {
                Object obj = clazz.newInstance();
                S serviceInstance = serviceClass.cast(obj);
                instances.add(serviceInstance);
            } catch (Throwable t) {
                throw new ServiceConfigurationError("Provider " + clazz.getName() + " could not be initialized", t);
            }
        }
    }

    private final Set<S> instances;
    private final Class<S> serviceClass;
}
