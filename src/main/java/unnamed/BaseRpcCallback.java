package unnamed;

import android.content.Context;

/**
 * Callback base of the app's RPC calls; it keeps the Context the caller works in. An answer, with
 * or without an error code in it, goes to onRpcSuccess; a failed call goes to onError.
 */
public abstract class BaseRpcCallback<T> extends SimpleCallback<T> {
  private final Context context;

  public BaseRpcCallback(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  @Override
  public void onSuccess(Object id, T result) {
    onRpcSuccess(id, result);
  }

  public void onRpcSuccess(Object id, T result) {
  }

  @Override
  public void onFailure(Object id, Throwable t) {
    onError(id, t);
  }

  public void onError(Object id, Throwable t) {
  }
}
