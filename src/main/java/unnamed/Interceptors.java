/*
 * Method-level annotation listing Interceptor2 classes, retained at runtime so reflection can read
 * the array.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于指定<b>方法级别</b>的Interceptor
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Interceptors {
    Class<? extends Interceptor2>[] interceptors();
}
