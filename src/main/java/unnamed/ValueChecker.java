/*
 * Checks a value against an annotation instance and returns a non-null When verdict.
 */
package unnamed;

import java.lang.annotation.Annotation;

import javax.annotation.Nonnull;
import javax.annotation.meta.When;

public interface ValueChecker<A extends Annotation> {
    @Nonnull
    When check(@Nonnull final A arg, Object value);
}
