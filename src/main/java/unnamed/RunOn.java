/*
 * Selects the callback thread; getThreadType reads it only from a method's last parameter, and
 * MAIN is the default.
 */
package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定回调执行的线程
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PARAMETER})
public @interface RunOn {
    ThreadType thread() default ThreadType.MAIN;
}
