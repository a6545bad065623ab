/*
 * Runtime annotation that applies javax Nonnull with when UNKNOWN, so marked elements make no
 * nullness promise either way.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.Nonnull;
import javax.annotation.meta.When;

@Nonnull(when = When.UNKNOWN)
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@AnnotationMarker
public @interface UnknownNullness {
}
