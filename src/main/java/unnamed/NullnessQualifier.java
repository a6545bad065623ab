/*
 * Retained at runtime and tagged with ClassQualifier at its default Object type, so it applies to
 * values of any class; when defaults to ALWAYS.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

/**
 * Qualifier carrying a {@link When} value.
 */
@ClassQualifier
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface NullnessQualifier {
    When when() default When.ALWAYS;
}
