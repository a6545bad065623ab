package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * What an HttpClient lets its user add: logging (when enabled), changes to each connection before
 * it is sent, and a look at each response.
 */
public interface HttpHooks {
    boolean isEnabled();

    void log(String msg);

    void prepare(HttpURLConnection connection, Object request) throws IOException;

    void handleResponse(HttpResponse httpResponse);
}
