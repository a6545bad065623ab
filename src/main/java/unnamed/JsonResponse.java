/*
 * Holds an HTTP response's code, message, headers and body parsed as a JSONObject. It is built
 * only through from.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse {
    private JSONObject json;
    private int code;
    private String message;
    private Map<String, List<String>> headers;

    public JSONObject getJson() {
        return json;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public static JsonResponse from(HttpResponse httpResponse) {
        JsonResponse response = new JsonResponse();
        response.code = httpResponse.getCode();
        response.message = httpResponse.getMessage();
        response.headers = httpResponse.getHeaders();

        String text = httpResponse.getText();
        // An empty or null body leaves json null while code, message and headers are still filled
        // in.
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject jsonObject = new JSONObject(text);
                response.json = jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
                ApolloLogger.error("JSONException while JsonResponse#convertFrom: " + e.getMessage());
            }
        }
        return response;
    }
}
