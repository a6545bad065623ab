/*
 * HTTP callback that decodes a response body into an object of the given class with Gson and hands
 * it to onSuccess. A gzip body is unpacked first. Every failure, including no response, no body,
 * failed decompression or bad JSON, is reported as onSuccess(null), so subclasses must treat null
 * as failure.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.List;

public abstract class ObjectCallback<T> extends HttpCallback {
    private static final String CONTENT_ENCODING = "Content-Encoding";
    private static final String GZIP = "gzip";
    private Class<T> type;

    public ObjectCallback(Class<T> type) {
        this.type = type;
    }

    /**
     * Declared final so subclasses can only react through onSuccess.
     */
    @Override
    public final void onComplete(HttpResponse response) {
        byte[] responseBytes = null;
        // The header is looked up by the exact key "Content-Encoding", and one of its values must
        // equal "gzip"; otherwise the bytes are used as they are.
        if (response != null && response.getHeaders() != null && response.getBytes() != null &&
                response.getHeaders().get(CONTENT_ENCODING) != null &&
                ((List) response.getHeaders().get(CONTENT_ENCODING)).contains(GZIP)) {
            ByteArrayInputStream stream = new ByteArrayInputStream(response.getBytes());
            String strResponse = null;
            try {
                strResponse = GzipUtils.readGzip(stream);
                // The unpacked text is turned back into bytes with the platform default charset
                // before parsing.
                responseBytes = strResponse.getBytes();
            } catch (Exception e) {
                // A decompression error leaves responseBytes null, which leads to onSuccess(null)
                // below.
                e.printStackTrace();
            }
        } else if (response != null) {
            responseBytes = response.getBytes();
        }
        if (responseBytes == null) {
            onSuccess(null);
        } else {
            Gson gson = new Gson();
            try {
                ByteArrayInputStream stream = new ByteArrayInputStream(responseBytes);
                T responseObj = gson.fromJson(new BufferedReader(new InputStreamReader(stream)), type);
                onSuccess(responseObj);
            } catch (Throwable e) {
                e.printStackTrace();
                ApolloLogger.error("Exception while ObjectCallback#onComplete: " + e.getMessage());
                onSuccess(null);
            }
        }
    }

    public abstract void onSuccess(T obj);
}
