package unnamed;

/**
 * API proxies over AppConfig.DATA_URL (used by config sync, trip state, trip polling).
 */
public final class SofaDriverApiFactory {
  private SofaDriverApiFactory() {
  }

  public static <T extends RpcService> T create(Class<T> cls) {
    return ServerSetting.createService(cls, AppConfig.DATA_URL);
  }
}
