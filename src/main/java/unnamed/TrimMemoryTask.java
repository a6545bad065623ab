/*
 * Packages a trim-memory callback as a Runnable. It captures the application, the listener and the
 * trim level given at construction, and run() forwards the application and that level to
 * listener.onTrimMemory.
 */
package unnamed;

import com.didichuxing.provider.app.ApplicationLifecycleListener;
import com.didichuxing.sofa.app.ProviderApplication;

public class TrimMemoryTask implements Runnable {
    final ProviderApplication application;
    final ApplicationLifecycleListener listener;
    final int level;

    public TrimMemoryTask(ProviderApplication application,
                          ApplicationLifecycleListener listener, int level) {
        this.application = application;
        this.listener = listener;
        this.level = level;
    }

    @Override
    public void run() {
        listener.onTrimMemory(application, level);
    }
}
