/*
 * Packages the low-memory lifecycle callback as a Runnable: the application and listener are
 * captured when it is built, and run() hands the application to listener.onLowMemory.
 */
package unnamed;

import com.didichuxing.provider.app.ApplicationLifecycleListener;
import com.didichuxing.sofa.app.ProviderApplication;

public class LowMemoryTask implements Runnable {
    final ProviderApplication application;
    final ApplicationLifecycleListener listener;

    public LowMemoryTask(ProviderApplication application, ApplicationLifecycleListener listener) {
        this.application = application;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onLowMemory(application);
    }
}
