/*
 * Wraps OkHttp for two uses. An instance builds one GET, optionally limited by a Range header,
 * with its own OkHttpClient, and enqueue2 runs it asynchronously, delivering the outcome to a
 * ResponseListener through CallbackWrapper. The static part keeps a tag set and fetches a toggle
 * synchronously.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    /** Tags sent with each toggle request. */
    static final Set<String> TAGS = new CopyOnWriteArraySet<>();

    private OkHttpClient client;
    private Request request;

    public HttpRequest(String url) {
        this.client = new OkHttpClient();
        this.request = new Request.Builder().url(url).build();
    }


    public HttpRequest(String url, long start, long end) {
        this.client = new OkHttpClient();
        // The left operand is a String, so '=' and '-' are appended as characters: start 501 and
        // end 1000 produce bytes=501-1000, an inclusive range.
        this.request = new Request.Builder().url(url)
                .addHeader("Range", "bytes" + '=' + start + '-' + end)
                .build();
    }

    public void enqueue2(HttpRequest.ResponseListener listener) {
        // Returns at once; the listener runs later on an OkHttp dispatcher thread.
        client.newCall(request).enqueue(new CallbackWrapper(this, listener));
    }

    public interface ResponseListener {

        void onError(Call call, IOException e);

        /**
         * The response arrives open; when a listener is given, CallbackWrapper leaves closing it
         * to the listener.
         */
        void onSuccess(Call call, Response response) throws IOException;

    }

    public static void addTag(String tag) {
        TAGS.add(tag);
    }

    public static void removeTag(String tag) {
        TAGS.remove(tag);
    }

    /**
     * The toggle server's answer for the toggle named among params, fetched on the calling
     * thread with the given timeouts in milliseconds.
     */
    public static String getSingleToggle(Map<String, String> params, int connectTimeout, int readTimeout)
            throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(ConfigRequester.url(ConfigRequester.TOGGLE_URL, params)).build();
        // try-with-resources closes the response once the body has been read into the string.
        try (Response response = client.newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        }
    }
}
