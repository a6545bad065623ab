/*
 * HTTP callback that logs the raw body and passes the JSON-parsed response to onResponse.
 */
package unnamed;

public abstract class JsonResponseCallback extends HttpCallback {
    @Override
    public void onComplete(HttpResponse response) {
        ApolloLogger.debug("apollo", "HttpResponse: " + response.getText());
        onResponse(JsonResponse.from(response));
    }

    public abstract void onResponse(JsonResponse response);
}
