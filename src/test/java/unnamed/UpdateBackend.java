package unnamed;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendServer;
import backend.BackendState;
import backend.FileHost;

/**
 * The stand-in backend of every test that reaches UpdateChecker: its API is bound to a server when the
 * class loads, so those tests share one server, started on first use and kept for the run. Each start
 * also lets FileProvider find the current test's directories.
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
        files.apkRanges.clear();
        files.uploads.clear();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        // FileProvider keeps the roots of the first app it saw; each test has an app with other directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return server;
    }
}
