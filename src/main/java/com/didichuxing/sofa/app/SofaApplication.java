/*
 * A lifecycle listener that sets up app-wide services when it receives the application create
 * call, and undoes its registrations on terminate. It is declared through @ProviderList as an
 * ApplicationLifecycleListener provider, which matches the listener type ProviderApplication loads
 * and posts callbacks to. ConfigSyncService runs while the user is authenticated: it starts in
 * onCreate if a session already exists, and onAuthenticationChange starts or stops it as the token
 * appears or goes away. The configuration, low-memory and trim callbacks do nothing.
 */
package com.didichuxing.sofa.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.didichuxing.provider.app.ApplicationLifecycleListener;
import com.didichuxing.sofa.business.login.event.AuthenticationChangeEvent;
import com.didichuxing.sofa.store.conf.event.ConfigSyncService;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ProviderList;
import unnamed.IntentDispatcher;
import org.greenrobot.eventbus.EventBus;
import unnamed.NetworkUtils;
import unnamed.ActivityLifecycleDispatcher;
import unnamed.MainActivityLifecycle;
import unnamed.NetworkCheckHandler;
import unnamed.AppInitializer;
import unnamed.GlobalPushManager;
import unnamed.RouteInterceptor;
import unnamed.NavigationController;
import unnamed.TripNavigator;
import unnamed.UserSession;
import unnamed.TaggedLogger;
import unnamed.LoggerFactory2;

@ProviderList(providers = ApplicationLifecycleListener.class)
public class SofaApplication implements ApplicationLifecycleListener {
    private static final TaggedLogger sLogger = LoggerFactory2.getLogger("SofaApplication");

    /**
     * Both are created once per instance; onTerminate must unregister these same objects that
     * onCreate registered.
     */
    private MainActivityLifecycle mMainActivityLifecycle;
    private ActivityLifecycleDispatcher mActivityManager;

    public SofaApplication() {
        mMainActivityLifecycle = new MainActivityLifecycle();
        mActivityManager = new ActivityLifecycleDispatcher();
    }

    @Override
    public void onCreate(Application application) {
        sLogger.debug("Initializing SOFA application ...");

        /* Manually load class AsyncTask */
        try {
            // Class.forName initialises the class, running AsyncTask's static initialiser on the
            // thread that calls onCreate.
            Class.forName(AsyncTask.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        /* Already authenticated, start user config sync service directly */
        if (UserSession.getInstance().isAuthenticated()) {
            // On first launch with no session, the service waits until an
            // AuthenticationChangeEvent with a token arrives.
            application.startService(new Intent(application, ConfigSyncService.class));
        }

        // Registering is needed for the @Subscribe method below to receive events; without it the
        // config service would not follow later login or logout.
        EventBus.getDefault().register(this);

        AppInitializer.getInstance().init(application);

        // 检查网络是否可用，如果不可以则开启重试
        checkNetworkConnectivity(application);

        // Adds the route interceptor before TripNavigator registers, both after AppInitializer has
        // run.
        NavigationController.getInstance().addInterceptor(new RouteInterceptor());
        TripNavigator.register();

        registerGloblePush(application);

        // Intent dispatcher
        IntentDispatcher.getInstance().register(mMainActivityLifecycle);
        // Lifecycle callbacks start only from this point, so activities created before onCreate
        // reaches here are not seen by mActivityManager.
        application.registerActivityLifecycleCallbacks(mActivityManager);

        sLogger.debug("Initialize SOFA application complete");
    }

    private void registerGloblePush(Application application) {
        // 注册全局推送
        GlobalPushManager.getInstance().register(application);
    }

    private void checkNetworkConnectivity(Application application) {
        // Only starts the retry loop when there is no connection at start-up; a connected start
        // runs no check.
        if (!NetworkUtils.isConnected(application.getApplicationContext())) {
            NetworkCheckHandler.getInstance().startCheckNetworkLoop();
        }
    }

    @Override
    public void onTerminate(Application application) {
        // Reverses the registrations made in onCreate so that no event or callback reaches this
        // listener after terminate.
        EventBus.getDefault().unregister(this);
        application.unregisterActivityLifecycleCallbacks(mActivityManager);
        IntentDispatcher.getInstance().unregister(mMainActivityLifecycle);
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        // do nothing
    }

    @Override
    public void onLowMemory(Application application) {
        // do nothing
    }

    @Override
    public void onTrimMemory(Application application, int level) {
        // do nothing
    }

    @Subscribe
    public void onAuthenticationChange(AuthenticationChangeEvent event) {
        sLogger.debug("Authentication changed: " + event.hasToken());

        // The service is started or stopped with the context carried by the event, not with the
        // Application passed to onCreate.
        Context context = event.getContext();
        if (event.hasToken()) {
            context.startService(new Intent(context, ConfigSyncService.class));
        } else {
            context.stopService(new Intent(context, ConfigSyncService.class));
        }
    }
}
