package unnamed;

import android.app.Application;

import java.net.URI;

/**
 * The one place backend URLs pass through: the system property app.server (e.g.
 * http://127.0.0.1:8181) replaces scheme, host and port of a URL and keeps its path and query;
 * unset, the URL stands as it is.
 */
public final class ServerSetting {
  public static final String PROPERTY = "app.server";

  private ServerSetting() {
  }

  public static String apply(String url) {
    String server = System.getProperty(PROPERTY);
    if (server == null || server.isEmpty()) {
      return url;
    }
    URI target = URI.create(server);
    URI own = URI.create(url);
    String rest = own.getRawPath() == null ? "" : own.getRawPath();
    if (own.getRawQuery() != null) {
      rest += "?" + own.getRawQuery();
    }
    return target.getScheme() + "://" + target.getRawAuthority() + rest;
  }

  /**
   * A proxy of the API interface over the given base URL, as the Sofa*ApiFactory classes hand out.
   */
  static <T extends RpcService> T createService(Class<T> cls, String baseUrl) {
    return new RpcProxyFactory(ContextProvider.get(Application.class)).createService(cls, apply(baseUrl));
  }
}
