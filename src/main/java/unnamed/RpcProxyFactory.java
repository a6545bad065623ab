/*
 * Entry point that turns an RpcService interface plus an endpoint URI into a dynamic proxy.
 * createService builds the proxy and then sends a proxy event to the handler registered for the
 * endpoint's scheme. createProxy alone skips that event, and ServiceFactory calls use it to bind a
 * target. Only the application context is kept, and that context is what the registry, handlers
 * and requests receive.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.didi.sdk.net.rpc.RpcServiceProxyEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RpcProxyFactory {
  public static final String DISABLE_VALUE = "disable";
  public static final String CERTIFICATE_VERIFICATION_KEY = "rpc.certificate.verification";

  private final Context appContext;

  public RpcProxyFactory(final Context context) {
    this.appContext = context.getApplicationContext();
  }

  public Context getAppContext() {
    return appContext;
  }

  public KeyValueStore newRequest(final String scheme) {
    final Uri uri = Uri.parse(scheme + "://");
    return RpcHandlerRegistry.getInstance(appContext).getHandler(uri).getStorage();
  }

  public <T extends RpcService> T createService(final Class<T> clazz, final String endpoint) {
    return createService(clazz, endpoint, Collections.<String, String>emptyMap());
  }

  public <T extends RpcService> T createService(
      final Class<T> clazz, final String endpoint, final Map<String, String> options) {
    return createService(clazz, Uri.parse(endpoint), options);
  }

  public <T extends RpcService> T createService(final Class<T> clazz, final Uri endpoint) {
    return createService(clazz, endpoint, Collections.<String, String>emptyMap());
  }

  public <T extends RpcService> T createService(
      final Class<T> clazz, final Uri endpoint, final Map<String, String> options) {
    T proxy = createProxy(clazz, endpoint, options, null);
    RpcServiceProxyEvent event = new RpcServiceProxyEvent(proxy, endpoint);
    // The lookup runs after the proxy is built, so an unsupported scheme throws at creation time
    // and the proxy is never returned.
    RpcHandlerRegistry.getInstance(appContext).getHandler(endpoint).onProxyEvent(event);
    return proxy;
  }

  @SuppressWarnings("unchecked")
  <T extends RpcService> T createProxy(
      final Class<T> clazz, final Uri endpoint,
      final Map<String, String> options, final Object target) {
    Map<Method, InvocationHandler> handlers = new HashMap<Method, InvocationHandler>();
    ProxyHandler proxyHandler = new ProxyHandler(target, clazz, handlers);
    // Every public interface method, including those inherited from StorageProvider, Cancelable
    // and ServiceFactory, gets its own RpcInvocationHandler that shares this ProxyHandler. Filling
    // the map after ProxyHandler was built works because the map is shared by reference.
    for (final Method method : clazz.getMethods()) {
      handlers.put(method, new RpcInvocationHandler(
          this, proxyHandler, clazz,
          endpoint, options));
    }
    // The interface's own class loader is used, so the generated proxy class can see the
    // interface.
    return (T) Proxy.newProxyInstance(
        clazz.getClassLoader(),
        new Class<?>[] { clazz },
        proxyHandler);
  }
}
