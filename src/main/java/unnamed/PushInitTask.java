/*
 * Startup task that creates the push manager by calling PushManager.getInstance() and discarding
 * the result, with a log line before and after. Exceptions are logged and swallowed, so the next
 * startup task still runs.
 */
package unnamed;

import com.didichuxing.sofa.app.ProviderApplication;
import com.squareup.okhttp.internal.NamedRunnable;

public class PushInitTask extends NamedRunnable {

    final ProviderApplication application;

    public PushInitTask(ProviderApplication application, String format, Object... args) {
        super(format, args);
        this.application = application;
    }

    @Override
    protected void execute() {
        try {
            ProviderApplication.getLogger().debug("Initializing push managers ...");
            PushManager.getInstance();
            ProviderApplication.getLogger().debug("Initialize push managers complete");
        } catch (Exception e) {
            ProviderApplication.getLogger().error("Initialize push manager error", e);
        }
    }
}
