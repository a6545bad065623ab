package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an annotation type.
 */
@Documented
@Target(value = ElementType.ANNOTATION_TYPE)
public @interface AnnotationMarker {
}
