/*
 * Drives the settings screen the way the drawer opens it: openSettings asks DrawerNavigator on a
 * bare activity for the next screen, maps that intent through
 * ProviderApplication.getAlternativeIntent and builds the WrapperActivity it names. One test signs
 * in by RPC plus the sign-in broadcast, reads the tappable rows and signs out. Another taps the
 * update row twice: first to queue a download, then, once the file sits in Downloads, to get an
 * install intent. The third follows the about row to the declaration page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.ProviderApplication;
import com.didichuxing.sofa.app.WrapperActivity;
import com.didichuxing.sofa.business.login.SignInActivity;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.user.pojo.AuthInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.FileHost;

/** The settings screen as the drawer opens it, its rows, about, sign-out and the update check against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Adapter positions, which count non-enabled entries as well: the update row is the third
     * enabled title yet sits at position 4, with about right after it.
     */
    private static final int CHECK_UPDATE_ROW = 4;
    private static final int ABOUT_ROW = 5;
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        // The returned server's state.tokens is what the sign-in and sign-out checks read.
        server = UpdateBackend.start();
        UserSession.getInstance(); // the app's start makes the session, which hears sign-in and sign-out
    }

    @After
    public void tearDown() {
        // Drops the server address property so a later test, which sets its own, never reaches
        // this one's server.
        System.clearProperty(ServerSetting.PROPERTY);
    }

    @Test
    public void settingsFromTheDrawerShowTheirRowsAndSignOutEndsOnTheSignInScreen() {
        // Sign-out needs a session and a token held by the server, or the last row would have
        // nothing to end.
        signIn();
        WrapperActivity settings = openSettings();
        ListView list = settings.findViewById(R.id.provider_fragment_setting_list);

        List<String> titles = new ArrayList<>();
        // Only enabled positions count, so non-tappable entries add no title; getView with a null
        // convertView inflates a fresh row each time.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().isEnabled(i)) {
                TextView title = list.getAdapter().getView(i, null, list)
                        .findViewById(R.id.provider_fragment_setting_list_item_text_view_title);
                titles.add(title.getText().toString());
            }
        }
        assertEquals(Arrays.asList("Navigation", "Change password", "Check for updates", "About", "Sign out"), titles);

        // Sign out is the last adapter position, count minus one; the same value goes in as the
        // id.
        int signOut = list.getAdapter().getCount() - 1;
        list.performItemClick(null, signOut, signOut);
        MainLoop.idleUntil(() -> !UserSession.getInstance().isLoggedIn());
        // An empty token set shows the sign-out reached the server, not only the local session.
        assertTrue(server.state.tokens.isEmpty());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void checkForUpdatesDownloadsANewerVersionOrInstallsTheOneAlreadyDownloaded() throws Exception {
        WrapperActivity settings = openSettings();
        ListView list = settings.findViewById(R.id.provider_fragment_setting_list);
        TextView version = list.getAdapter().getView(CHECK_UPDATE_ROW, null, list)
                .findViewById(R.id.provider_fragment_setting_list_item_text_view_info);
        assertEquals("v1.0.0", version.getText().toString());

        // First tap: no APK for 1.2.0 is in Downloads yet, so the app announces and queues the
        // download.
        list.performItemClick(null, CHECK_UPDATE_ROW, CHECK_UPDATE_ROW);
        MainLoop.idleUntil(() -> "Downloading version 1.2.0".equals(ShadowToast.getTextOfLatestToast()));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request points at the server's APK path for the newer version, so its URL starts
        // with the server's address.
        assertEquals(server.url() + "/app/provider-1.2.0.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // as on a device, the public Downloads folder lies in external storage (Robolectric keeps them apart)
        File publicDownloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(publicDownloads.getParentFile().toPath());
        // Written under the file name the download would use, so the next tap finds the downloaded
        // file.
        File apk = new File(publicDownloads, "provider-1.2.0.apk");
        Files.write(apk.toPath(), FileHost.apk("1.2.0"));
        list.performItemClick(null, CHECK_UPDATE_ROW, CHECK_UPDATE_ROW);
        // peek waits without taking the intent off the queue, so the next line still gets it.
        MainLoop.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/provider-1.2.0.apk"));
        // Still one request: the second tap installed the file instead of downloading again.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheDeclarationPage() {
        WrapperActivity settings = openSettings();
        ListView list = settings.findViewById(R.id.provider_fragment_setting_list);
        list.performItemClick(null, ABOUT_ROW, ABOUT_ROW);
        // The intent that settings started is built into a new WrapperActivity, as the system
        // would start it.
        WrapperActivity about = Robolectric.buildActivity(WrapperActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        View version = about.findViewById(R.id.provider_fragment_about_item_version);
        TextView info = version.findViewById(R.id.provider_fragment_about_item_tv_info);
        // The about screen shows the bare version, where the settings row shows it with a leading
        // v.
        assertEquals("1.0.0", info.getText().toString());
        // at the row's right end, clear of the title
        assertTrue(info.getLeft() > version.findViewById(R.id.provider_fragment_about_item_tv_title).getRight());

        // The service-provision row opens a page in another WrapperActivity: the fragment class
        // travels as FRAGMENT_KEY and the page address as the intent's data.
        about.findViewById(R.id.provider_fragment_about_item_service_provision).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(HybridFragment.class, page.getSerializableExtra(WrapperActivity.FRAGMENT_KEY));
        assertEquals("http://static.provider.example/static/tms/sofa/declaration.html", page.getDataString());
    }

    /** As the drawer opens it: DrawerNavigator names the fragment, the app's start puts it in WrapperActivity. */
    private WrapperActivity openSettings() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        new DrawerNavigator(main).openSettings();
        Intent opened = ProviderApplication.getAlternativeIntent(app, shadowOf(main).getNextStartedActivity());
        return Robolectric.buildActivity(WrapperActivity.class, opened).setup().get();
    }

    private void signIn() {
        // The result arrives through the callback, not as a return value, so it is caught in a
        // list and awaited.
        final List<RpcResult<AuthInfoResponse>> got = new ArrayList<>();
        SofaApiFactoryAlt.create(LoginService.class).signIn("13800000000", "sofa2024", 21,
                new SimpleCallback<RpcResult<AuthInfoResponse>>() {
                    @Override
                    public void onSuccess(Object id, RpcResult<AuthInfoResponse> r) {
                        got.add(r);
                    }
                });
        MainLoop.idleUntil(() -> !got.isEmpty());
        // The session takes the user id and token from this broadcast, sent with the
        // authentication permission so only receivers holding it get it.
        app.sendBroadcast(new Intent("com.didichuxing.provider.intent.ACTION_SIGN_IN")
                .putExtra("user_id", got.get(0).getData().getUid()).putExtra("token", got.get(0).getData().getToken()),
                "com.didichuxing.provider.permission.AUTHENTICATION");
        MainLoop.idleUntil(() -> UserSession.getInstance().isLoggedIn());
        assertFalse(server.state.tokens.isEmpty());
    }
}
