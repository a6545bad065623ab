/*
 * Exposes one static experiment client to the app, forwarding toggle lookups, config reads,
 * listener registration, and enable or refresh control to it. The client starts without a context.
 * reload swaps in a new one built on the application context and carries over its status listeners
 * and params builder, so calls made before reload reach the older client. Logging and request tags
 * bypass the client and go to ApolloLogger and HttpRequest static state.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONObject;

public class ApolloFacade {
    /**
     * reload replaces this, and the casts there rely on it only ever holding an
     * ExperimentClientImpl.
     */
    private static ExperimentClient provider = new ExperimentClientImpl();

    public static void reload(Context context) {
        // The listeners and params builder must be read before provider is reassigned, since
        // afterwards only the new client is reachable.
        Vector<StatusListener> listeners = ((ExperimentClientImpl)provider).getStatusListeners();
        ParamsBuilder paramsBuilder = ((ExperimentClientImpl)provider).getParamsBuilder();
        // getApplicationContext is passed rather than the caller's context, keeping the client
        // tied to the application lifetime.
        provider = new ExperimentClientImpl(context.getApplicationContext());
        for(StatusListener listener : listeners) {
            provider.setStatusListener(listener);
        }
        // Only status listeners and the params builder move over; error, config and event
        // listeners set earlier are not registered on the new client.
        provider.setLogListener(paramsBuilder);
    }

    public static void restart(Context context) {
        reload(context);
    }

    public static Toggle getToggle(String featureName) {
        return provider.getToggle(featureName);
    }

    public static String getValue(String key) {
        return provider.getConfigString(key);
    }

    public static void setListener(LogSink sink) {
        provider.setErrorListener(sink);
    }

    public static void addObserver(ConfigListener listener) {
        provider.setConfigListener(listener);
    }

    public static void refresh() {
        provider.refresh();
    }

    public static void addGetCallback(DataSource callback) {
        provider.setEventListener(callback);
    }

    public static void setProvider(ParamsBuilder builder) {
        provider.setLogListener(builder);
    }

    public static void addRecord(StatusListener listener) {
        provider.setStatusListener(listener);
    }

    public static void removeRecord(StatusListener listener) {
        provider.removeStatusListener(listener);
    }

    /**
     * 开启、禁用 Apollo 的开关
     */
    public static void setEnabled(boolean bool) {
        provider.setEnabled(bool);
    }

    public static void setEnabledWithInterval(boolean bool, long interval) {
        provider.setEnabledWithInterval(bool, interval);
    }

    public static void stop() {
        provider.reset();
    }

    public static void startSync(boolean enable) {
        // Same as setEnabledWithCallback with no completion callback.
        provider.setEnabledWithCallback(enable, null);
    }

    public static void setEnabledWithCallback(boolean enable, Callback2 callback) {
        provider.setEnabledWithCallback(enable, callback);
    }

    public static String getMode() {
        return provider.getSdkVersion();
    }

    public static void clear() {
        provider.flush();
    }

    /**
     * 开启、关闭日志
     */
    public static void setLogEnabled(boolean enabled) {
        ApolloLogger.enabled = enabled;
    }

    public static void addTag(String tag) {
        HttpRequest.addTag(tag);
    }

    public static void removeTag(String tag) {
        HttpRequest.removeTag(tag);
    }

    public static JSONObject getToggleJson(String key) {
        Toggle toggle = provider.getToggle(key);
        // A missing toggle yields an empty JSON object, never null.
        return null == toggle ? new JSONObject() : toggle.toJson();
    }

    public static Toggle fetch(String featureName, HashMap<String, String> params) {
        return provider.getToggleWithArgs(featureName, params);
    }

    public static Toggle fetchWithRetry(String featureName, HashMap<String, String> params, int retryCount, int sleepTime) {
        return provider.getToggleForRange(featureName, params, retryCount, sleepTime);

    }

    public static void fetchAsync(String featureName, HashMap<String, String> params, int connectTimeout, int readTimeout, VariantCallback callback) {
        provider.fetchToggle(featureName, params, connectTimeout, readTimeout, callback);
    }

    public static void report(String featureName){
        provider.fetchConfig(featureName);
    }
}
