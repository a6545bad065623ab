/*
 * Toggle data source that reads the last good response from DCache and fetches fresh toggles
 * through ConfigRequester. It throttles fetches by the CachePolicy interval. It remembers the last
 * successful response in lastResponse; ApolloObjectCallback sets this on network success and
 * getFromCache sets it from disk. The next fetch reuses that response's etag and location.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class ApolloNetDataSource implements DataSource<ResponseData> {

    /**
     * The same key is written as a literal by ApolloObjectCallback after a successful fetch; both
     * must match for the cache read to find data.
     */
    private static final String CACHE_KEY = "cache_key_last_response";

    private Context context;
    private String baseUrl = "";
    private ParamsBuilder paramsBuilder;
    ConfigListener configListener;
    ConfigResponse lastResponse;
    private long lastRequestTime;
    private CachePolicy cachePolicy = new CachePolicy();
    private LogSink sink;

    public ApolloNetDataSource(Context context, String baseUrl, ConfigListener configListener
            , ParamsBuilder paramsBuilder) {
        this.context = context;
        if (baseUrl != null) {
            this.baseUrl = baseUrl;
        }
        this.configListener = configListener;
        this.paramsBuilder = paramsBuilder;
        // DCache is initialised here so that getFromCache and the write after a successful fetch
        // can use it.
        DCache.init(this.context);
    }

    public void setCachePolicy(CachePolicy policy){
        if(policy != null){
            cachePolicy = policy;
        }
    }

    public void setSink(LogSink sink) {
        this.sink = sink;
    }

    @Override
    public void getFromCache(final DataSource.CacheCallback<ResponseData> callback) {
        ConfigResponse configResponse = DCache.getObject(CACHE_KEY, ConfigResponse.class);
        // A cached response with no toggles counts as empty, so the caller waits for the network
        // instead.
        if (configResponse != null && configResponse.getToggles().size() > 0) {
            // Seeding lastResponse from disk lets the first network fetch send the cached etag and
            // location.
            lastResponse = configResponse;
            callback.onSuccess(new ResponseData(configResponse.version, configResponse.getToggles()));
        } else {
            callback.onEmpty();
        }
    }

    @Override
    public void fetchFromNetwork(final DataSource.NetworkCallback<ResponseData> callback) {
        // A throttled call reports onFailure, so callers can't tell a skipped fetch from a failed
        // one.
        if (!needsRefresh()) {
            callback.onFailure();
        } else {
            String etag = "";
            HashMap<String, String> param = new HashMap<>();
            //上次请求code == 0时。本次请求会附带上lat lng city等信息
            if (lastResponse != null && lastResponse.code == 0) {
                etag = lastResponse.etag;
                param.put("lat", lastResponse.lat);
                param.put("lng", lastResponse.lng);
                param.put("city", lastResponse.city);
            }
            ConfigRequester.request(context, baseUrl, etag, param, configListener, paramsBuilder,
                    new ApolloObjectCallback(this, ConfigResponse.class, callback));
            // The time is recorded when the request is sent, not when it completes, so a failing
            // request still starts the throttle window.
            lastRequestTime = System.currentTimeMillis();
        }
    }
    /**
     * 是否需要主动发起更新
     */
    private boolean needsRefresh(){
        if(cachePolicy == null){
            return true;
        }
        // lastRequestTime starts at 0, so the first call always passes. With interval 60000 and a
        // request 30000 ms after the last one, 30000 > 60000 is false and the fetch is skipped. An
        // interval of 0 lets almost every call through.
        return System.currentTimeMillis() - lastRequestTime > cachePolicy.interval;
    }

    /**
     * interval is in milliseconds and defaults to 0.
     */
    public static class CachePolicy {
        public long interval;
    }

    public void setParamsBuilder(ParamsBuilder paramsBuilder) {
        this.paramsBuilder = paramsBuilder;
    }
}
