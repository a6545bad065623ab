/*
 * Method annotation naming the RequestBodyWriter class that HttpInvoker.buildRequest instantiates
 * to produce the request body.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BodyConverter {
  Class<? extends RequestBodyWriter<?>> converter();

}
