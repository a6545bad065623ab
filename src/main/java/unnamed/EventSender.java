/*
 * Posts EventBatch JSON to the analytics collector over one shared OkHttp client, either enqueued
 * on OkHttp's threads or blocking the caller. Both paths build the same POST through request(),
 * whose URL passes through ServerSetting.apply, and hand the response to check(), which logs a
 * non-2xx code and closes it. A network failure is only logged, so that batch is lost.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts batches as JSON to the collector. A batch the collector doesn't take is dropped and
 * logged.
 */
public final class EventSender {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for both paths, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private EventSender() {
    }

    /** Sends on a background thread. */
    public static void send(EventBatch batch) {
        CLIENT.newCall(request(batch)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ErrorLogger.log("Couldn't send analytics batch", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                check(response);
            }
        });
    }

    /** Sends on the calling thread. */
    public static void sendNow(EventBatch batch) {
        try {
            // execute() blocks until the response arrives; on Android's main thread the network
            // call is refused.
            check(CLIENT.newCall(request(batch)).execute());
        } catch (IOException e) {
            ErrorLogger.log("Couldn't send analytics batch", e);
        }
    }

    private static Request request(EventBatch batch) {
        return new Request.Builder().url(ServerSetting.apply(Analytics.COLLECTOR_URL))
                .post(RequestBody.create(JSON, batch.toJson())).build();
    }

    private static void check(Response response) {
        if (!response.isSuccessful()) {
            // No throwable exists for a refusal, so only the status code is logged.
            ErrorLogger.log("Analytics batch refused: " + response.code(), null);
        }
        // Closing releases the connection whether or not the collector accepted the batch.
        response.close();
    }
}
