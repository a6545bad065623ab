package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each request builds its own OkHttpClient.
 */
public class HttpRequest {
    private OkHttpClient client;
    private Request request;

    public HttpRequest(String url) {
        this.client = new OkHttpClient();
        this.request = new Request.Builder().url(url).build();
    }


    /**
     * Ranges are inclusive: start 0, end 499 sends "bytes=0-499", which is 500 bytes.
     */
    public HttpRequest(String url, long start, long end) {
        this.client = new OkHttpClient();
        this.request = new Request.Builder().url(url)
                .addHeader("Range", "bytes" + '=' + start + '-' + end)
                .build();
    }

    /**
     * Asynchronous. The listener runs on an OkHttp background thread, never on the caller's
     * thread.
     */
    public void enqueue2(HttpRequest.ResponseListener listener) {
        client.newCall(request).enqueue(new CallbackWrapper(this, listener));
    }

    public interface ResponseListener {

        void onError(Call call, IOException e);

        void onSuccess(Call call, Response response) throws IOException;

    }

}
