/*
 * Static registry that maps a service type to the set of classes implementing it. The static
 * initializer fills it when the class first loads, and ProviderLoader reads it through
 * providersOf. Both register and providersOf are synchronized on the class, and providersOf hands
 * out only a read-only view of a set.
 */
package unnamed;

import com.didichuxing.provider.app.ApplicationLifecycleListener;
import com.didichuxing.provider.hybrid.UrlOverrider;
import com.didichuxing.sofa.app.SofaApplication;
import com.didichuxing.sofa.business.hybrid.FeedBackOverrider;
import com.didichuxing.sofa.business.hybrid.ProviderUrlOverrider;
import com.didichuxing.sofa.business.hybrid.ShareUrlOverrider;
import com.didichuxing.sofa.business.hybrid.SignInUrlOverrider;
import com.didichuxing.sofa.business.hybrid.SofaUrlOverrider;
import com.didichuxing.sofa.business.hybrid.WalletOrderOverrider;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

abstract class ProviderRegistry
{

    private ProviderRegistry()
    {
    }

    public static synchronized void register(Class class1, Class class2)
    {
        Set set = (Set)providers.get(class1);
        Set set1 = set;
        if (set == null)
            set1 = new HashSet();
        set1.add(class2);
        providers.put(class1, set1);
    }

    public static synchronized Set<Class<?>> providersOf(Class class1)
    {
        Set set = (Set)providers.get(class1);
        return set == null ? Collections.emptySet() : Collections.unmodifiableSet(set);
    }

    /**
     * The map is declared above the static block so it is initialized before the registrations
     * run; below the block, it would still be null when register is first called.
     */
    private static final Map<Class<?>, Set<Class<?>>> providers = new LinkedHashMap<>();

    static 
    {
        register(UrlOverrider.class, WalletOrderOverrider.class);
        register(UrlOverrider.class, SofaUrlOverrider.class);
        register(UrlOverrider.class, SignInUrlOverrider.class);
        register(UrlOverrider.class, ShareUrlOverrider.class);
        register(UrlOverrider.class, ProviderUrlOverrider.class);
        register(UrlOverrider.class, FeedBackOverrider.class);
        register(ApplicationLifecycleListener.class, SofaApplication.class);
    }
}
