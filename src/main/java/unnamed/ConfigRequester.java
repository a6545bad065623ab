package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the toggle server's requests: the app, the etag of the config held, who and where the
 * request is for, the params builder's extras and the tags, as query parameters.
 */
public final class ConfigRequester {
    /** The toggle server; ServerSetting points it elsewhere. */
    public static final String CONFIG_URL = "https://apollo.example/apollo/v1/config";
    public static final String TOGGLE_URL = "https://apollo.example/apollo/v1/toggle";

    private ConfigRequester() {
    }

    /**
     * Asks baseUrl for the config; the answer goes to callback on a background thread.
     */
    public static void request(Context context, String baseUrl, String etag, Map<String, String> param,
                               ConfigListener configListener, ParamsBuilder paramsBuilder, HttpCallback callback) {
        Map<String, String> params = params(context, etag, param, configListener, paramsBuilder);
        new ApolloHttpClient(new ApolloHttpHandler()).get(url(baseUrl, params), callback);
    }

    /**
     * Values of param replace those of the config listener; null values are left out.
     */
    static Map<String, String> params(Context context, String etag, Map<String, String> param,
                                      ConfigListener info, ParamsBuilder paramsBuilder) {
        Map<String, String> params = new LinkedHashMap<>();
        if (context != null) {
            params.put("app", context.getPackageName());
        }
        params.put("os", "android");
        if (!TextUtils.isEmpty(etag)) {
            params.put("etag", etag);
        }
        if (info != null) {
            params.put("uid", info.getUid());
            params.put("token", info.getToken());
            params.put("phone", info.getPhone());
            params.put("lat", info.getLat());
            params.put("lng", info.getLng());
            params.put("city", info.getCityId());
            params.put("source", info.getSource());
        }
        if (param != null) {
            for (Map.Entry<String, String> e : param.entrySet()) {
                if (e.getValue() != null) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
        if (paramsBuilder != null) {
            for (Map.Entry<String, Object> e : paramsBuilder.build().getValues().entrySet()) {
                params.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
            }
        }
        if (!HttpRequest.TAGS.isEmpty()) {
            params.put("tags", TextUtils.join(",", HttpRequest.TAGS));
        }
        return params;
    }

    static String url(String baseUrl, Map<String, String> params) {
        StringBuilder url = new StringBuilder(ServerSetting.apply(baseUrl));
        char separator = baseUrl.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    url.append(separator).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    separator = '&';
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }
}
