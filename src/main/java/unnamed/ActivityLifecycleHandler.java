/*
 * Contract for a per-activity lifecycle listener: getTargetActivity picks the activity class, and
 * ActivityLifecycleDispatcher forwards the seven lifecycle callbacks for that class only.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycleHandler {
    /**
     * 处理指定的Activity
     * @return ActivityClass
     */
    Class getTargetActivity();

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityDestroyed(Activity activity);

}
