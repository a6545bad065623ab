/*
 * Memberless marker annotation for types only; kept in class files but not visible to runtime
 * reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.CLASS)
@Target(value = ElementType.TYPE)
public @interface TypeMarker {
}
