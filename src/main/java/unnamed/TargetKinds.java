package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.ANNOTATION_TYPE)
/**
 * To be used when an annotation has to be restricted to specific targets.
 */

public @interface TargetKinds {
    /**
     * Defaults to an empty array, so a use that omits targets names no element kinds.
     */
    ElementType[] targets() default {};
}
