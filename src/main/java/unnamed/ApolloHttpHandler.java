/*
 * HTTP hooks that keep networking switched on and send its log messages to ApolloLogger under the
 * apollo_net tag; connection setup and response handling add nothing.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ApolloHttpHandler implements HttpHooks {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void log(String msg) {
        ApolloLogger.debug("apollo_net", msg);
    }

    @Override
    public void prepare(HttpURLConnection connection, Object o) throws IOException {

    }

    @Override
    public void handleResponse(HttpResponse httpResponse) {

    }
}
