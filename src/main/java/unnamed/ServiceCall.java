/*
 * Pairs one request with the handler chosen for its scheme. execute passes the request to the
 * handler's execute2 and returns its result, propagating any Throwable. The sync and async helpers
 * each hold a reference back to this call.
 */
package unnamed;

public class ServiceCall {
  private final RpcRequest request;
  private final RpcHandler handler;
  private final SyncHelper syncHelper;
  private final AsyncHelper asyncHelper;

  ServiceCall(final RpcRequest request, final RpcHandler handler) {
    this.request = request;
    this.handler = handler;
    // The helpers receive this call before the constructor finishes; they only store the
    // reference.
    this.syncHelper = new SyncHelper(this);
    this.asyncHelper = new AsyncHelper(this);
  }

  public RpcRequest getRequest() {
    return request;
  }

  public SyncHelper getSyncHelper() {
    return syncHelper;
  }

  public AsyncHelper getAsyncHelper() {
    return asyncHelper;
  }

  public Object execute() throws Throwable {
    return handler.execute2(request);
  }
}
