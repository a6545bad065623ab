/*
 * Annotation that lists provider classes for a type. CLASS retention keeps it in the bytecode but
 * hides it from runtime reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ProvidedBy {

    Class<?>[] value();
}
