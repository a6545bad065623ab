package unnamed;

/**
 * API proxies over AppConfig.DTRAIN_URL (used by the examination check).
 */
public final class SofaTrainApiFactory {
  private SofaTrainApiFactory() {
  }

  public static <T extends RpcService> T create(Class<T> cls) {
    return ServerSetting.createService(cls, AppConfig.DTRAIN_URL);
  }
}
