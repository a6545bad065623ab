/*
 * Process-wide lookup from URI scheme to RpcHandler. The first getInstance call uses ServiceLoader
 * on the context's class loader to create every RpcServiceInvocationHandlerFactory, asks each one
 * for a handler and registers that handler under every scheme it declares. Later calls reuse that
 * singleton and ignore the context they pass.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.didi.sdk.net.UnsupportedSchemeException;
import com.didi.sdk.net.rpc.spi.RpcServiceInvocationHandlerFactory;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

class RpcHandlerRegistry {
  private static final TaggedLogger LOG = LoggerFactory2.getLogger("TheOneNetRPC");
  /**
   * Static and synchronized. When two handlers claim the same scheme, the one loaded later
   * replaces the earlier one.
   */
  private static final Map<String, RpcHandler> handlersByScheme =
      Collections.synchronizedMap(new HashMap<String, RpcHandler>());
  private static RpcHandlerRegistry instance = null;
  private final ServiceLoader<RpcServiceInvocationHandlerFactory> factories;

  public static synchronized RpcHandlerRegistry getInstance(Context context) {
    if (instance == null) {
      instance = new RpcHandlerRegistry(context);
    }
    return instance;
  }

  private RpcHandlerRegistry(Context context) {
    final ClassLoader classLoader = context.getClassLoader();
    LOG.debug("Loading service %s", RpcServiceInvocationHandlerFactory.class.getName());
    try {
      // Only logs which service descriptor files are visible; an IOException here is logged and
      // loading continues.
      final ArrayList<URL> urls = Collections.list(classLoader.getResources("META-INF/services/" + RpcServiceInvocationHandlerFactory.class.getName()));
      LOG.debug(String.valueOf(urls));
    } catch (IOException e) {
      LOG.error("Service %s not found", RpcServiceInvocationHandlerFactory.class.getName());
    }
    factories = ServiceLoader.load(RpcServiceInvocationHandlerFactory.class, classLoader);
    for (RpcServiceInvocationHandlerFactory factory : factories) {
      RpcHandler handler = factory.createInvocationHandler(context);
      String[] schemes = handler.getSchemes();
      // A handler that returns null schemes is still created, but no lookup can reach it.
      if (schemes != null) {
        for (String scheme : schemes) {
          handlersByScheme.put(scheme, handler);
        }
      }
    }
  }

  public synchronized RpcHandler getHandler(final Uri uri) throws UnsupportedSchemeException {
    final String scheme = uri.getScheme();
    // An unregistered scheme throws UnsupportedSchemeException, as does a URI without one:
    // Uri.parse("/x") has a null scheme.
    if (!handlersByScheme.containsKey(scheme)) {
      throw new UnsupportedSchemeException(scheme);
    }
    return handlersByScheme.get(scheme);
  }

  public synchronized RpcHandler getHandler(final String uri) throws UnsupportedSchemeException {
    return getHandler(Uri.parse(uri));
  }
}
