/*
 * IntentService that fetches the configuration through MainConfigApi on its worker thread and
 * gives itself to ConfigFetchCallback. Outside code can reach the private scheduleRetry through
 * the static triggerRetry, which sets an AlarmManager alarm that restarts the service. Retry
 * intents carry the retry extra set to true, so the static counter keeps growing across them. Any
 * other start resets the counter. The retry delay grows by one second for each attempt, and a
 * chain makes at most five fetches.
 */
package com.didichuxing.sofa.store.conf.event;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MainConfigApi;
import unnamed.ConfigFetchCallback;
import unnamed.LoggerFactory2;
import unnamed.SofaDriverApiFactory;
import unnamed.TaggedLogger;

/**
 * 同步配置的Service
 *
 */
public class ConfigSyncService extends IntentService {

    private static final TaggedLogger logger = LoggerFactory2.getLogger("ConfigSyncService");
    private static final String SERVICE_NAME = "ConfigSyncService";
    private static final long RETRY_DELAY_MS = 1000;

    private static final int MAX_RETRY = 5;
    private static final String EXTRA_RETRY = "retry";
    /**
     * Static, so the count survives across service instances in this process. It is reset when a
     * sync request that is not a retry arrives.
     */
    private static AtomicInteger retryCount = new AtomicInteger();


    public ConfigSyncService() {

        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A null intent is treated as a fresh request and resets the count.
        if (intent == null || !intent.getBooleanExtra(EXTRA_RETRY, false)) {
            retryCount.set(0);
        }
        // Counts the attempt about to be made, so the first fetch of a chain runs with a count of
        // 1.
        retryCount.incrementAndGet();

        final MainConfigApi configApi = SofaDriverApiFactory.create(MainConfigApi.class);
        configApi.fetchConfig(new ConfigFetchCallback(this));
    }

    @Override
    public void onDestroy() {
        logger.debug(SERVICE_NAME + " is going to destroy");
        super.onDestroy();
    }

    /**
     * 触发重试操作
     */
    private void scheduleRetry() {

        final int retryCntValue = retryCount.get();
        // Counts 1 to 4 schedule another attempt and count 5 stops. A chain therefore makes at
        // most 5 fetches: the first one and 4 retries.
        if (retryCntValue < MAX_RETRY) {

            logger.debug("Retry " + retryCntValue);
            final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            final Intent retryIntent = new Intent(this, ConfigSyncService.class);
            retryIntent.putExtra(EXTRA_RETRY, true);
            // The delay is 1000 ms times the count, so 1 s, 2 s, 3 s, then 4 s. The alarm can wake
            // the device. Each retry uses the same PendingIntent (request code 1, flags 0), so a
            // newer set replaces an alarm still pending.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + RETRY_DELAY_MS * retryCntValue,
                    PendingIntent.getService(this, 1, retryIntent, 0));
        }
    }

    /**
     * 触发重试
     */
    public static void triggerRetry(ConfigSyncService service) {
        service.scheduleRetry();
    }

    /**
     * Gives code outside this class the service's shared logger.
     */
    public static TaggedLogger getLogger() {
        return logger;
    }
}
