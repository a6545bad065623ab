package unnamed;

/**
 * The navigation engine's HTTP client (NavContext.getHttpClient): a GET or a POST of a body,
 * answering the response body.
 */
public interface NetRequester {

    byte[] get(String url) throws Exception;

    byte[] post(String url, byte[] body) throws Exception;
}
