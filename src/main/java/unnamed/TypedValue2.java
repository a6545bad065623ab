/*
 * Runtime-retained qualifier for String values naming a kind through value; when defaults to
 * ALWAYS, and RegexPattern applies it with RegEx.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

@ClassQualifier(type = String.class)
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface TypedValue2 {
    String value();
    When when() default When.ALWAYS;
}
