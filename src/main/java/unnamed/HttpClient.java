/*
 * Runs each GET on a shared thread pool, so callbacks arrive on a pool thread rather than the
 * caller's. execute opens the connection and lets the hooks adjust it. It reads the whole body
 * into memory and wraps status, message, headers and body in an HttpResponse, then shows that
 * response to the hooks. It disconnects on every path. Failures in any of these steps, hook calls
 * included, reach onError instead of onComplete.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;

/**
 * GET requests over HttpURLConnection, run on a background thread of their own; the hooks see each
 * connection before it is sent and each response before the callback.
 */
public class HttpClient {
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests do not
     * wait behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final HttpHooks hooks;

    public HttpClient(HttpHooks hooks) {
        this.hooks = hooks;
    }

    public void get(final String url, final HttpCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    response = execute(url);
                } catch (Exception e) {
                    log("GET " + url + " failed: " + e);
                    callback.onError(e);
                    return;
                }
                // onComplete is called outside the try, so an exception it throws is not reported
                // through onError.
                callback.onComplete(response);
            }
        });
    }

    HttpResponse execute(String url) throws IOException {
        log("GET " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            hooks.prepare(connection, url);
            int code = connection.getResponseCode();
            // Status 400 and up reads the error stream, which can be null; body then stays null
            // and getText returns null.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = null;
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    IOUtils.copy(in, out);
                } finally {
                    in.close();
                }
                body = out.toByteArray();
            }
            Map<String, List<String>> headers = connection.getHeaderFields();
            HttpResponse response = new HttpResponse(code, connection.getResponseMessage(), headers, body);
            log("GET " + url + " -> " + code);
            hooks.handleResponse(response);
            return response;
        } finally {
            // Runs on success and on failure, after the body has been fully read.
            connection.disconnect();
        }
    }

    private void log(String msg) {
        if (hooks.isEnabled()) {
            hooks.log(msg);
        }
    }
}
