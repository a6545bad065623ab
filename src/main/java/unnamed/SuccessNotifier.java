package unnamed;

/**
 * Hands a parsed answer to the callback, on the thread that runs it.
 */
class SuccessNotifier implements Runnable {
  final HttpInvoker invoker;
  final SimpleCallback<Object> callback;
  final Object id;
  final Object result;

  SuccessNotifier(HttpInvoker invoker, SimpleCallback<Object> callback, Object id, Object result) {
    this.invoker = invoker;
    this.callback = callback;
    this.id = id;
    this.result = result;
  }

  @Override
  public void run() {
    callback.onSuccess(id, result);
  }
}
