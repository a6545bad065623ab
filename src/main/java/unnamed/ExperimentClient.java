/*
 * Contract for an experiment client: it is switched on or off (optionally with a refresh interval
 * or a callback), takes listeners for events, status, logs, errors and configuration, and looks up
 * toggles by key, optionally with extra data or a start/end range.
 */
package unnamed;

import java.util.Map;

public interface ExperimentClient {

    // region Configuration API

    void setEnabled(boolean enabled);

    /**
     * The parameter name gives the interval in seconds.
     */
    void setEnabledWithInterval(boolean enabled, long maxRefreshIntervalSeconds);

    void setEnabledWithCallback(boolean enabled, Callback2 callback);

    void setEventListener(DataSource<ResponseData> listener);

    void setStatusListener(StatusListener listener);

    void removeStatusListener(StatusListener listener);

    void setLogListener(ParamsBuilder listener);

    void setErrorListener(LogSink listener);

    void setConfigListener(ConfigListener listener);

    // endregion

    // region Experiment API

    void refresh();

    void flush();

    void reset();

    /**
     * The result arrives through callback.onVariant as a ToggleAssignment rather than as a return
     * value.
     */
    void fetchToggle(String toggleKey, Map<String, String> extraData, int appStart,
                     int appUpdate, VariantCallback callback);

    void fetchConfig(String appId);

    String getSdkVersion();

    Toggle getToggle(String toggleKey);

    /**
     * Same lookup as getToggle, with extra key/value data passed along.
     */
    Toggle getToggleWithArgs(String toggleKey, Map<String, String> extraData);

    Toggle getToggleForRange(String toggleKey, Map<String, String> extraData,
                             int start,
                             int end);

    String getConfigString(String appId);

    // endregion
}
