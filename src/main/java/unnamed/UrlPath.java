/*
 * buildRequest appends the service-level path, then the method-level one, each with leading
 * slashes stripped, to the request URI path.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在接口或方法上指定追加到URL的路径
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface UrlPath {
  String path();
}
