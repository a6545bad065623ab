package unnamed;

/**
 * API proxies over AppConfig.API_URL (used by BannerStore).
 */
public final class SofaApiFactory {
  private SofaApiFactory() {
  }

  public static <T extends RpcService> T create(Class<T> cls) {
    return ServerSetting.createService(cls, AppConfig.API_URL);
  }
}
