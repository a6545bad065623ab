/*
 * Startup task that configures the analytics SDK. It sets the issue value from the app's "issue"
 * metadata, initializes the SDK with the application, and then registers user and device id
 * providers that read from UserSession on demand.
 */
package unnamed;

import com.didichuxing.sofa.app.ProviderApplication;
import com.squareup.okhttp.internal.NamedRunnable;

public class OmegaInitTask extends NamedRunnable {

    final ProviderApplication application;

    public OmegaInitTask(ProviderApplication application, String format, Object... args) {
        super(format, args);
        this.application = application;
    }

    @Override
    protected void execute() {
        try {
            ProviderApplication.getLogger().debug("Initializing Omega SDK ...");
            //初始化配置Omega sdk
            Analytics.setIssue(AppVersionInfo.getMetaValue(application, "issue"));

            Analytics.init(application);

            Analytics.setUserIdProvider(new OmegaUserIdProvider(this));

            Analytics.setDeviceIdProvider(new OmegaDeviceIdProvider(this));

            ProviderApplication.getLogger().debug("Initialize Omega SDK complete");
        } catch (Exception e) {
            // Failures are logged and swallowed, so the next startup task still runs.
            ProviderApplication.getLogger().error("Initialize Omega SDK error", e);
        }
    }
}
