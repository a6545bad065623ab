/*
 * Dispatcher behind each service proxy. Each interface method maps to its own handler. Object's
 * equals, hashCode and toString are answered locally, and any other unmapped method throws
 * NoSuchMethodException. Two proxies are equal when their handlers have the same service class and
 * handler map; the target plays no part in that comparison.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

class ProxyHandler implements InvocationHandler {
  final Object target;
  final Class<? extends RpcService> serviceClass;
  /**
   * RpcProxyFactory fills this map after constructing the handler; it is held by reference, not
   * copied.
   */
  final Map<Method, InvocationHandler> handlers;

  public ProxyHandler(
      Object target, Class<? extends RpcService> serviceClass,
      Map<Method, InvocationHandler> handlers) {
    this.target = target;
    this.serviceClass = serviceClass;
    this.handlers = handlers;
  }

  @Override
  public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
    Object result = null;
    // Object's methods are absent from the map because it is built from the interface's
    // getMethods, which does not list them.
    InvocationHandler handler = handlers.get(method);
    if (handler != null) {
      result = handler.invoke(proxy, method, args);
    } else if (Object.class.getMethod("equals", Object.class).equals(method)) {
      Object other = args[0];
      // Comparing the other proxy's invocation handler lets proxy.equals(otherProxy) fall through
      // to ProxyHandler.equals below.
      result = other != null && Proxy.isProxyClass(other.getClass())
          && equals(Proxy.getInvocationHandler(other));
    } else if (Object.class.getMethod("hashCode").equals(method)) {
      result = hashCode();
    } else if (Object.class.getMethod("toString").equals(method)) {
      result = toString();
    } else {
      throw new NoSuchMethodException(method.toGenericString());
    }
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ProxyHandler)) {
      return false;
    }
    ProxyHandler h = (ProxyHandler) obj;
    return serviceClass.equals(h.serviceClass) && handlers.equals(h.handlers);
  }

  @Override
  public int hashCode() {
    // Mixes the service class and handler map in the same way as equals, so equal handlers give
    // equal hashes.
    int result = serviceClass.hashCode() + 16337;
    result = 31 * result + handlers.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "Proxy for " + serviceClass.getName();
  }
}
