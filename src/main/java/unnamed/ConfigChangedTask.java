/*
 * Packages a configuration-change callback as a Runnable. It captures the application, the
 * listener and the Configuration object passed in, and run() forwards them to
 * listener.onConfigurationChanged, so the task delivers the configuration it was built with,
 * whenever it runs.
 */
package unnamed;

import android.content.res.Configuration;

import com.didichuxing.provider.app.ApplicationLifecycleListener;
import com.didichuxing.sofa.app.ProviderApplication;

public class ConfigChangedTask implements Runnable {
    final ProviderApplication application;
    final ApplicationLifecycleListener listener;
    final Configuration configuration;

    public ConfigChangedTask(ProviderApplication application,
                             ApplicationLifecycleListener listener, Configuration configuration) {
        this.application = application;
        this.listener = listener;
        this.configuration = configuration;
    }

    @Override
    public void run() {
        listener.onConfigurationChanged(application, configuration);
    }
}
