/*
 * Runnable that reports a stored exception to the request's callback through
 * HttpInvoker.dispatchError with a null id; execute2 submits it to the dispatcher's executor.
 */
package unnamed;

class ErrorNotifier implements Runnable {

    final unnamed.HttpInvoker client;
    final unnamed.RpcRequest request;
    final Exception error;

    ErrorNotifier(unnamed.HttpInvoker c, unnamed.RpcRequest request, Exception error) {
        this.client = c;
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        client.dispatchError(unnamed.HttpInvoker.getCallback(request), null, unnamed.HttpInvoker.getThreadType(request), error);
    }
}
