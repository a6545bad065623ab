/*
 * Method annotation read by HttpInvoker.parseResponse: parser() is the class instantiated to turn
 * the response stream into the method's return value.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 响应结果解析注解，用于方法上。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ResponseParser2 {

    Class<? extends ResponseParser<?>> parser();

    @Deprecated
    Class<? extends TypeHolder<?>> fallbackParser() default VoidTypeHolder.class;

}
