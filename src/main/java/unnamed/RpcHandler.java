package unnamed;

public interface RpcHandler extends StorageProvider, ProxyEventListener {
  Object execute2(RpcRequest request) throws Throwable;

  void setValue(Object source);

  void setSource(Object source);

  @Deprecated
  String getName();

  /**
   * the schemes that relate to current handler.
   * @return schemes served by this handler
   */
  String[] getSchemes();
}
