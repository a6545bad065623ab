package unnamed;

/**
 * Told of the answer to a request, or of the exception that stopped it.
 */
public abstract class HttpCallback {
    public abstract void onComplete(HttpResponse response);

    public void onError(Exception e) {
    }
}
