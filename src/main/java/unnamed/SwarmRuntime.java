package unnamed;

import android.app.Application;

import com.didichuxing.apollo.sdk.swarm.ApolloActivator;
import com.didichuxing.sofa.swarm.Activator;
import com.didichuxing.swarm.runtime.SwarmFactory;

import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkListener;
import org.osgi.framework.launch.Framework;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the app's plug-in framework: init builds it through SwarmFactory (its bundle cache under the
 * app's files, cleaned at each start of the app), hands its events to the listener and starts it.
 */
public class SwarmRuntime {

    private static final TaggedLogger LOGGER = LoggerFactory2.getLogger("SwarmRuntime");
    private static final SwarmRuntime instance = new SwarmRuntime();

    private Framework framework;
    private Application application;

    public static SwarmRuntime getInstance() {
        return instance;
    }

    /**
     * Builds and starts the framework once per Application (a process, or each test under Robolectric); later
     * calls for the same Application keep the running one, another Application's is stopped first.
     */
    public synchronized void init(Application application, FrameworkListener listener) {
        if (framework != null && this.application == application) {
            return;
        }
        if (framework != null) {
            try {
                framework.stop();
                framework.waitForStop(10000);
            } catch (BundleException | InterruptedException e) {
                LOGGER.error("Stopping the plug-in framework failed", e);
            }
            framework = null;
        }
        Map configuration = new HashMap<>();
        configuration.put(Constants.FRAMEWORK_STORAGE, new File(application.getFilesDir(), "swarm").getAbsolutePath());
        configuration.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        // The host's services (Activator) start with the framework's own bundle, then the toggles' plug-in that uses them.
        configuration.put("felix.systembundle.activators", Arrays.asList(new Activator(), new ApolloActivator()));
        Framework created = new SwarmFactory().newFramework(configuration);
        try {
            created.init();
            created.getBundleContext().addFrameworkListener(listener);
            created.getBundleContext().registerService(Application.class, application, null);
            created.start();
            framework = created;
            this.application = application;
        } catch (BundleException e) {
            LOGGER.error("Starting the plug-in framework failed", e);
        }
    }

    /** The running framework, or null before init. */
    public Framework getFramework() {
        return framework;
    }
}
