/*
 * Adapts OkHttp's Callback to HttpRequest.ResponseListener. It passes failures and responses to
 * the listener given at construction and tolerates a null one.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CallbackWrapper implements Callback {
    final HttpRequest request;
    final HttpRequest.ResponseListener listener;

    CallbackWrapper(HttpRequest request, HttpRequest.ResponseListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null)
            listener.onError(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(listener != null){
            listener.onSuccess(call,response);
        } else {
            // With no listener, nothing else receives this response, so it is closed here to
            // release its connection.
            response.close();
        }
    }
}
