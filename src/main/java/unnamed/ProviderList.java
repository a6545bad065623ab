package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the service interfaces a class provides. ProviderRegistry's table is the one ProviderLoader
 * reads; this marks the provider classes in their source.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderList {

    Class<?>[] providers();
}
