package unnamed;

/**
 * Hands a failed call's error to the callback, on the thread that runs it.
 */
class FailureNotifier implements Runnable {
  final HttpInvoker invoker;
  final SimpleCallback<Object> callback;
  final Object id;
  final Throwable error;

  FailureNotifier(HttpInvoker invoker, SimpleCallback<Object> callback, Object id, Throwable error) {
    this.invoker = invoker;
    this.callback = callback;
    this.id = id;
    this.error = error;
  }

  @Override
  public void run() {
    callback.onFailure(id, error);
  }
}
