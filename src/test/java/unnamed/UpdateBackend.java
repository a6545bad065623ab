package unnamed;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendServer;
import backend.BackendState;
import backend.FileHost;

/**
 * The stand-in backend of the update tests: one server, started on first use and kept for the run. Each
 * start binds UpdateChecker to it afresh (see bindChecker) and lets FileProvider find the current test's
 * directories.
 */
final class UpdateBackend {
    static BackendServer server;
    static FileHost files;

    private UpdateBackend() {
    }

    /** The shared server with the latest version 1.2.0, a forced update and the APK host up. */
    static synchronized BackendServer start() throws Exception {
        if (server == null) {
            BackendState state = new BackendState();
            server = new BackendServer(state);
            files = new FileHost(state);
            files.attach(server);
        }
        server.state.latestVersion = "1.2.0";
        server.state.updateType = UpdaterFactory.TYPE_FORCE;
        server.state.tokens.clear();
        files.down = false;
        files.wholeFileOnly = false;
        files.apkRanges.clear();
        files.uploads.clear();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        bindChecker();
        // FileProvider keeps the roots of the first app it saw; each test has an app with other directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return server;
    }

    /**
     * UpdateChecker binds its API to the server setting when its class loads, once a process, whichever
     * test loads it: bind it to the current setting, as a new process would.
     */
    static void bindChecker() throws Exception {
        Field api = UpdateChecker.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, UpdateChecker.createService(UpdateApi.class));
    }
}
