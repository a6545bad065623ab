/*
 * Per-method handler that routes one proxy call. On every call it looks up the RpcHandler for the
 * endpoint's scheme, then branches on which interface declares the method. BaseService methods
 * pass their first argument to setValue, Cancelable methods hand the proxy target to setSource,
 * StorageProvider methods return the handler's storage, and ServiceFactory methods build a new
 * proxy bound to the given object. Every other method becomes an RpcRequest that passes through
 * the method's interceptors and then executes on the handler.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class RpcInvocationHandler implements InvocationHandler {
  /**
   * getMethods includes inherited interface methods, so the Cancelable set also holds
   * BaseService's methods. Checking baseMethods first means only cancel itself reaches the
   * Cancelable branch.
   */
  private static final Set<Method> baseMethods =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList(BaseService.class.getMethods())));
  private static final Set<Method> cancelMethods =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList(Cancelable.class.getMethods())));
  private static final Set<Method> tagMethods =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList(StorageProvider.class.getMethods())));
  private static final Set<Method> creatorMethods =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList(ServiceFactory.class.getMethods())));
  private final RpcProxyFactory factory;
  private final ProxyHandler proxyHandler;
  private final Class<? extends RpcService> serviceClass;
  private final Uri uri;
  private final Map<String, String> options;

  public RpcInvocationHandler(
      RpcProxyFactory factory, ProxyHandler proxyHandler,
      Class<? extends RpcService> serviceClass, Uri uri,
      Map<String, String> options) {
    this.factory = factory;
    this.proxyHandler = proxyHandler;
    this.serviceClass = serviceClass;
    this.uri = uri;
    this.options = options == null ? Collections.<String, String>emptyMap() : options;
  }

  @Override
  public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
    Object result = null;
    final Context context = this.factory.getAppContext();
    // Resolved on every invocation rather than cached, so an unregistered scheme throws here
    // before any branch runs.
    final RpcHandler handler = RpcHandlerRegistry.getInstance(context).getHandler(uri);
    if (baseMethods.contains(method)) {
      // Requires the method to take at least one argument, since args is null for a call without
      // arguments.
      handler.setValue(args[0]);
    } else if (cancelMethods.contains(method)) {
      handler.setSource(proxyHandler.target);
    } else if (tagMethods.contains(method)) {
      result = handler.getStorage();
    } else if (creatorMethods.contains(method)) {
      // The new proxy shares this service class, endpoint and options, and args[0] becomes its
      // target.
      result = factory.createProxy(serviceClass, uri, options, args[0]);
    } else {
      RpcRequest request;
      // A proxy from createService has no target. A proxy built by a ServiceFactory call carries
      // one, which becomes the request id in place of the counter value.
      if (proxyHandler.target == null) {
        request = new RpcRequest(context, uri, options, serviceClass, method, args);
      } else {
        request = new RpcRequest(context, proxyHandler.target, uri, options, serviceClass, method, args);
      }
      ServiceCall serviceCall = new ServiceCall(request, handler);
      boolean pass = true;
      if (method.isAnnotationPresent(Interceptors.class)) {
        Interceptors interceptors = method.getAnnotation(Interceptors.class);
        Class[] inc = interceptors.interceptors();
        if (inc != null && inc.length > 0) {
          for (Class clazz : inc) {
            Interceptor2 interceptor;
            try {
              // Interceptors with an Object[] constructor receive the body arguments. Otherwise
              // the no-argument constructor is used, and if neither constructor exists, the second
              // NoSuchMethodException propagates.
              final Constructor constructor = clazz.getDeclaredConstructor(Object[].class);
              constructor.setAccessible(true);
              // Wrapping the array in another Object[] makes newInstance pass it as the single
              // Object[] parameter instead of spreading its elements.
              interceptor = (Interceptor2) constructor.newInstance(new Object[] { request.getBodyArgs() });
            } catch (final NoSuchMethodException ex) {
              final Constructor constructor = clazz.getDeclaredConstructor();
              constructor.setAccessible(true);
              interceptor = (Interceptor2) constructor.newInstance();
            }
            // A false result stops the loop over the remaining interceptor classes.
            pass = interceptor.intercept(request);
            if (!pass) {
              break;
            }
          }
        }
      }
      result = serviceCall.execute();
    }
    return result;
  }
}
