/*
 * An adapter for Application.registerActivityLifecycleCallbacks that hands six lifecycle events to
 * one Callbacks object; Analytics.init registers it with page-tracking callbacks. Save-state
 * events are dropped because Callbacks has no method for them. Each event goes out on the thread
 * that delivers it, in the order it arrives.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Hands the application's activity lifecycle to its callbacks.
 */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Must be non-null: every forwarding method calls it without a check.
     */
    private final Callbacks callbacks;

    public ActivityMonitor(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Mirrors ActivityLifecycleCallbacks without the save-state method.
     */
    public interface Callbacks {
        void onActivityCreated(Activity activity, Bundle bundle);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        callbacks.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        callbacks.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        callbacks.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        callbacks.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        callbacks.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        callbacks.onActivityDestroyed(activity);
    }
}
