/*
 * Marks values meant to be regular-expression strings, qualified through TypedValue2 with the kind
 * RegEx.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.annotation.meta.When;

@TypedValue2(value = "RegEx")
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@AnnotationMarker
public @interface RegexPattern {
    /**
     * Answers NEVER for null or any non-String, NEVER for a string Pattern rejects such as "(",
     * and ALWAYS for one that compiles such as "a+"; the annotation argument is not consulted.
     */
    static class RegexValidator implements ValueChecker<RegexPattern> {
        @Override
        public When check(final RegexPattern arg, final Object value) {
            if (value instanceof String) {
                try {
                    Pattern.compile((String) value);
                } catch (final PatternSyntaxException ex) {
                    return When.NEVER;
                }
                return When.ALWAYS;
            }
            return When.NEVER;
        }
    }
    When strength() default When.ALWAYS;
}
