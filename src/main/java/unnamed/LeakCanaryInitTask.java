/*
 * Startup task that turns on Stetho with default settings and then installs LeakCanary for the
 * application. As an OkHttp NamedRunnable, it uses the format and args to name the thread while
 * execute runs.
 */
package unnamed;

import com.didichuxing.sofa.app.ProviderApplication;
import com.facebook.stetho.Stetho;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.okhttp.internal.NamedRunnable;

public class LeakCanaryInitTask extends NamedRunnable {

    final ProviderApplication application;

    public LeakCanaryInitTask(ProviderApplication application, String format, Object... args) {
        super(format, args);
        this.application = application;
    }

    @Override
    protected void execute() {
        try {
            ProviderApplication.getLogger().debug("Initializing LeakCanary ...");
            Stetho.initializeWithDefaults(application);
            LeakCanary.install(application);
            ProviderApplication.getLogger().debug("Initialize LeakCanary complete");
        } catch (Exception e) {
            ProviderApplication.getLogger().error("Initialize LeakCanary error", e);
        }
    }
}
