/*
 * Base for interceptors that keep their constructor arguments, storing an empty array instead of
 * null.
 */
package unnamed;

public abstract class ArgsInterceptor implements Interceptor2 {
  public ArgsInterceptor(Object... args) {
    this.args = args == null ? new Object[0] : args;
  }

  private final Object[] args;

  public Object[] getArgs() {
    return args;
  }
}
