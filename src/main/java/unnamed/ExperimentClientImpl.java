package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The toggle client. Made with a Context, it reads the last config from the cache and asks the
 * toggle server for a new one; refresh asks again (the network source throttles by its cache
 * policy), and the periodic refresher does so on a timer while enabled. Lookups read the toggles
 * held; a toggle not held is the default one. It is the config listener of its network source and
 * hands each call on to the listener set, so the listener can change at any time.
 */
public class ExperimentClientImpl implements ExperimentClient, ConfigListener {
    private static final String SDK_VERSION = "1.0.0";
    /** Timeouts in milliseconds of the synchronous single-toggle fetches. */
    private static final int FETCH_TIMEOUT = 5000;
    /** How long after the end of a refresh window the refresher ticks, in milliseconds. */
    private static final long TICK_MARGIN = 1000;
    private static final ExecutorService FETCHES = Executors.newCachedThreadPool();

    private final Context context;
    private final Vector<StatusListener> statusListeners = new Vector<>();
    private ApolloNetDataSource netSource;
    private DataSource<ResponseData> dataSource;
    private ParamsBuilder paramsBuilder;
    private volatile ConfigListener configListener;
    private volatile boolean enabled = true;
    final String cacheKey;
    volatile Map<String, Toggle> data = Collections.emptyMap();
    volatile String version = "";

    public ExperimentClientImpl() {
        context = null;
        cacheKey = "";
    }

    public ExperimentClientImpl(Context context) {
        this.context = context;
        cacheKey = context.getPackageName();
        netSource = new ApolloNetDataSource(context, ConfigRequester.CONFIG_URL, this, null);
        dataSource = netSource;
        dataSource.getFromCache(new ProviderGetCallback(this));
        refresh();
    }

    Vector<StatusListener> getStatusListeners() {
        return statusListeners;
    }

    ParamsBuilder getParamsBuilder() {
        return paramsBuilder;
    }

    /**
     * Called once data and version hold a new config: tells the status listeners.
     */
    void updateProvider() {
        ApolloLogger.debug("updateProvider version " + version + ", " + data.size() + " toggles");
        for (StatusListener listener : new Vector<>(statusListeners)) {
            listener.onStatusChanged();
        }
    }

    // region Configuration API

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        PeriodicRefresher refresher = PeriodicRefresher.getInstance(this);
        refresher.provider = this;
        if (enabled) {
            refresher.startExecutor();
            refresh();
        } else {
            refresher.stopExecutor();
        }
    }

    /**
     * The network source sends at most one request per interval, and while enabled the refresher
     * asks every interval; its ticks come a second after each window closes, so that a tick is not
     * held back by the request of the tick before.
     */
    @Override
    public void setEnabledWithInterval(boolean enabled, long maxRefreshIntervalSeconds) {
        ApolloNetDataSource.CachePolicy policy = new ApolloNetDataSource.CachePolicy();
        policy.interval = maxRefreshIntervalSeconds * 1000;
        if (netSource != null) {
            netSource.setCachePolicy(policy);
        }
        PeriodicRefresher refresher = PeriodicRefresher.getInstance(this);
        refresher.setInterval(policy.interval + TICK_MARGIN);
        // a running schedule takes the new interval only when started again
        refresher.stopExecutor();
        setEnabled(enabled);
    }

    @Override
    public void setEnabledWithCallback(boolean enabled, Callback2 callback) {
        if (dataSource != null) {
            dataSource.getFromCache(new GetCallbackWithListener(this, callback));
        } else if (callback != null) {
            callback.onComplete();
        }
        setEnabled(enabled);
    }

    @Override
    public void setEventListener(DataSource<ResponseData> listener) {
        if (listener != null) {
            dataSource = listener;
        }
    }

    @Override
    public void setStatusListener(StatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    @Override
    public void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    @Override
    public void setLogListener(ParamsBuilder listener) {
        paramsBuilder = listener;
        if (netSource != null) {
            netSource.setParamsBuilder(listener);
        }
    }

    @Override
    public void setErrorListener(LogSink listener) {
        ApolloLogger.setSink(listener);
        if (netSource != null) {
            netSource.setSink(listener);
        }
    }

    @Override
    public void setConfigListener(ConfigListener listener) {
        configListener = listener;
    }

    // endregion

    // region Experiment API

    @Override
    public void refresh() {
        if (enabled && dataSource != null) {
            dataSource.fetchFromNetwork(new ProviderUpdateCallback(this));
        }
    }

    /**
     * Drops the toggles held; lookups give the default toggle until the next config comes.
     */
    @Override
    public void flush() {
        data = Collections.emptyMap();
        version = "";
    }

    /**
     * Stops refreshing and detaches the error sink.
     */
    @Override
    public void reset() {
        setEnabled(false);
        ApolloLogger.clearSink();
    }

    @Override
    public void fetchToggle(String toggleKey, Map<String, String> extraData, int connectTimeout,
                            int readTimeout, VariantCallback callback) {
        FETCHES.execute(new FetchToggleTask(this, toggleKey, singleToggleParams(toggleKey, extraData),
                connectTimeout, readTimeout, callback));
    }

    /**
     * Reports that the app used the named toggle, sampled at its log rate; only a toggle that is
     * on is reported.
     */
    @Override
    public void fetchConfig(String toggleKey) {
        Toggle toggle = data.get(toggleKey);
        if (toggle != null && toggle.isAllow()) {
            new SamplingLogSink(new LoggingSink()).log(new ToggleRecord(toggle, CacheKeyHash.hash(cacheKey)));
        }
    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public Toggle getToggle(String toggleKey) {
        Toggle toggle = data.get(toggleKey);
        return toggle == null ? new DefaultToggle() : toggle;
    }

    /**
     * Fetches the toggle from the server on the calling thread.
     */
    @Override
    public Toggle getToggleWithArgs(String toggleKey, Map<String, String> extraData) {
        return toggleOf(fetchNow(toggleKey, extraData));
    }

    /**
     * Like getToggleWithArgs, fetching up to retryCount times, sleepTime ms apart, while the
     * fetch times out.
     */
    @Override
    public Toggle getToggleForRange(String toggleKey, Map<String, String> extraData, int retryCount, int sleepTime) {
        ToggleAssignment assignment = fetchNow(toggleKey, extraData);
        for (int i = 1; i < retryCount && assignment.getBucket() == 1; i++) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            assignment = fetchNow(toggleKey, extraData);
        }
        return toggleOf(assignment);
    }

    /**
     * The named toggle's JSON, null when it is not held.
     */
    @Override
    public String getConfigString(String toggleKey) {
        Toggle toggle = data.get(toggleKey);
        return toggle == null ? null : toggle.toJson().toString();
    }

    // endregion

    private ToggleAssignment fetchNow(String toggleKey, Map<String, String> extraData) {
        final ToggleAssignment[] result = new ToggleAssignment[1];
        new FetchToggleTask(this, toggleKey, singleToggleParams(toggleKey, extraData), FETCH_TIMEOUT,
                FETCH_TIMEOUT, new VariantCallback() {
            @Override
            public void onVariant(ToggleAssignment assignment) {
                result[0] = assignment;
            }
        }).run();
        return result[0];
    }

    private static Toggle toggleOf(ToggleAssignment assignment) {
        return assignment.getToggle() == null ? new DefaultToggle() : assignment.getToggle();
    }

    private Map<String, String> singleToggleParams(String toggleKey, Map<String, String> extraData) {
        Map<String, String> params = new HashMap<>(ConfigRequester.params(context, null, extraData, this, paramsBuilder));
        params.put("name", toggleKey);
        return params;
    }

    // region ConfigListener: the listener set, if any

    @Override
    public String getPhone() {
        return configListener == null ? null : configListener.getPhone();
    }

    @Override
    public String getUid() {
        return configListener == null ? null : configListener.getUid();
    }

    @Override
    public String getToken() {
        return configListener == null ? null : configListener.getToken();
    }

    @Override
    public String getLat() {
        return configListener == null ? null : configListener.getLat();
    }

    @Override
    public String getLng() {
        return configListener == null ? null : configListener.getLng();
    }

    @Override
    public String getSource() {
        return configListener == null ? null : configListener.getSource();
    }

    @Override
    public String getCityId() {
        return configListener == null ? null : configListener.getCityId();
    }

    // endregion
}
