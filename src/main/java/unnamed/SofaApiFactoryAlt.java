package unnamed;

/**
 * API proxies over AppConfig.P_BASE_URL (used by sign-in, settings, order list, special order, driver info).
 */
public final class SofaApiFactoryAlt {
  private SofaApiFactoryAlt() {
  }

  public static <T extends RpcService> T create(Class<T> cls) {
    return ServerSetting.createService(cls, AppConfig.P_BASE_URL);
  }
}
