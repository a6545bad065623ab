package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

/**
 * Nullness qualifier fixed to {@link When#MAYBE}.
 */
@NullnessQualifier(when = When.MAYBE)
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@AnnotationMarker
public @interface MaybeNullable {
}
