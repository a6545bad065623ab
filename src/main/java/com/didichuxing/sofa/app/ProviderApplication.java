/*
 * The application class: it sets up multidex, starts background initializer tasks, and fans
 * application lifecycle events out to the ApplicationLifecycleListener instances returned by
 * ProviderLoader. Each listener call is wrapped in a task and posted to a Handler, so it runs
 * after the current callback returns rather than inside it. A static list tracks live activities
 * from create to destroy. Its own startActivity overrides, like BaseActivity's, send Fragment
 * targets to WrapperActivity through getAlternativeIntent.
 */
package com.didichuxing.sofa.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;

import com.didichuxing.provider.app.ApplicationLifecycleListener;
import com.facebook.stetho.Stetho;
import com.squareup.okhttp.internal.NamedRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;

import unnamed.ProviderLoader;
import unnamed.OmegaInitTask;
import unnamed.LeakCanaryInitTask;
import unnamed.PushInitTask;
import unnamed.SpeechInitTask;
import unnamed.AppCreateTask;
import unnamed.ConfigChangedTask;
import unnamed.AppTerminateTask;
import unnamed.LowMemoryTask;
import unnamed.TrimMemoryTask;
import unnamed.TaskBatchRunner;
import unnamed.SwarmRuntime;
import unnamed.ActivityStack;
import unnamed.NetworkUtils;
import unnamed.ContextProvider;
import unnamed.ImageLoader;
import unnamed.TaggedLogger;
import unnamed.LoggerFactory2;
import unnamed.ApolloFacade;

public class ProviderApplication extends Application implements Application.ActivityLifecycleCallbacks, FrameworkListener {
    private static final TaggedLogger logger = LoggerFactory2.getLogger("ProviderApplication");
    /**
     * Shared static list, filled only after registerActivityLifecycleCallbacks runs in onCreate;
     * getActivities returns the live list, so callers should synchronize on it as the callbacks
     * here do.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();
    /**
     * Created with the application instance; each is only run when passed to an InitializerThread
     * in onCreate.
     */
    private final NamedRunnable omegaSdkInitializer = new OmegaInitTask(this, "OmegaSdkInitializer");
    private final NamedRunnable leakCanaryInitializer = new LeakCanaryInitTask(this, "LeakCanaryInitializer");
    private final NamedRunnable pushInitializer = new PushInitTask(this, "PushIntializer");
    private final NamedRunnable speechEngineInitializer = new SpeechInitTask(this, "SpeechEngineInitializer");

    public static TaggedLogger getLogger() {
        return logger;
    }

    public static List<Activity> getActivities() {
        return activities;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install is called only below API 21, since ART loads multiple dex files
        // natively from 21 on.
        if (Build.VERSION.SDK_INT < 21) {
            MultiDex.install(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the context is available to everything started below, including the tasks
        // on the early-return path.
        ContextProvider.set(this);

        // When isReady is false, only the first two tasks run. Stetho, lifecycle
        // callbacks and listener dispatch are all skipped.
        if (!NetworkUtils.isReady(this)) {
            new InitializerThread(omegaSdkInitializer, leakCanaryInitializer).start();
            return;
        }

        Stetho.initializeWithDefaults(this);

        SwarmRuntime.getInstance().init(this, this);
        // The tasks run on a new background thread, so onCreate does not wait for them to finish.
        new InitializerThread(omegaSdkInitializer, leakCanaryInitializer, pushInitializer, speechEngineInitializer).start();

        // Registered before dispatch so the activities list fills from the first activity created.
        registerActivityLifecycleCallbacks(this);
        // new Handler() here binds to the main thread's looper, so each listener's create callback
        // runs on the main thread after onCreate has returned.
        dispatchApplicationCreate();

        ActivityStack.getInstance().register(this);
        ApolloFacade.reload(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        dispatchLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            // Any failure in the image loader is caught and logged so the listeners below are
            // still told about the trim.
            ImageLoader.get(this).trimMemory(level);
        } catch (Throwable t) {
            logger.error("onTrimMemory t: " + t);
        }
        dispatchTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters first, so the activities list stops changing before listeners are told about
        // termination.
        unregisterActivityLifecycleCallbacks(this);
        dispatchApplicationTerminate();
        ActivityStack.getInstance().unregister(this);
    }

    private void dispatchApplicationCreate() {
        // ProviderLoader.load is called again on every dispatch; null entries are skipped and each
        // listener gets its own posted task.
        for (ApplicationLifecycleListener listener : ProviderLoader.load(ApplicationLifecycleListener.class)) {
            if (listener != null) {
                logger.debug("Dispatch application create to " + listener);
                new Handler().post(new AppCreateTask(this, listener));
            }
        }
    }

    private void dispatchConfigurationChanged(Configuration configuration) {
        for (ApplicationLifecycleListener listener : ProviderLoader.load(ApplicationLifecycleListener.class)) {
            if (listener != null) {
                new Handler().post(new ConfigChangedTask(this, listener, configuration));
            }
        }
    }

    private void dispatchApplicationTerminate() {
        for (ApplicationLifecycleListener listener : ProviderLoader.load(ApplicationLifecycleListener.class)) {
            if (listener != null) {
                new Handler().post(new AppTerminateTask(this, listener));
            }
        }
    }

    private void dispatchLowMemory() {
        for (ApplicationLifecycleListener listener : ProviderLoader.load(ApplicationLifecycleListener.class)) {
            if (listener != null) {
                new Handler().post(new LowMemoryTask(this, listener));
            }
        }
    }

    private void dispatchTrimMemory(int level) {
        for (ApplicationLifecycleListener listener : ProviderLoader.load(ApplicationLifecycleListener.class)) {
            if (listener != null) {
                new Handler().post(new TrimMemoryTask(this, listener, level));
            }
        }
    }

    @Override
    public void frameworkEvent(FrameworkEvent event) {
    }

    /**
     * Wraps the tasks in one TaskBatchRunner, so every task given to one thread runs on that
     * single thread.
     */
    public static final class InitializerThread extends Thread {
        public InitializerThread(NamedRunnable... tasks) {
            super(new TaskBatchRunner(tasks));
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(getAlternativeIntent(this, intent), options);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(getAlternativeIntent(this, intent));
    }

    /**
     * Rewrites only intents whose component is in this app's package and whose class extends the
     * support Fragment. Example: a component naming a Fragment subclass gives a copy aimed at
     * WrapperActivity, with that class stored under the "fragment" extra. An activity class, an
     * intent with no component, another package, or a class that cannot be loaded gives back the
     * original intent; load errors are only logged.
     */
    public static Intent getAlternativeIntent(Context context, Intent intent) {
        ComponentName componentName = intent.getComponent();
        if (componentName != null && context.getPackageName().equals(componentName.getPackageName())) {
            try {
                Class<?> activityClass = Class.forName(componentName.getClassName());
                if (Fragment.class.isAssignableFrom(activityClass)) {
                    Intent wrapperIntent = new Intent(intent);
                    wrapperIntent.setClass(context, WrapperActivity.class);
                    wrapperIntent.putExtra("fragment", activityClass);
                    return wrapperIntent;
                }
            } catch (Exception e) {
                logger.error("getAlternativeIntent e: " + e);
            }
        }
        return intent;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // do nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            // lastIndexOf removes only the newest entry for this activity; an activity that is not
            // found leaves the list as it is.
            int index = activities.lastIndexOf(activity);
            if (-1 != index) {
                activities.remove(index);
            }
        }

        if (activities.isEmpty()) {
        }
    }

    private static void dumpCoverage() {
        OutputStream outputStream = null;
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            File file = new File(path, "coverage.ec");
            if (!file.exists()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file, false);
            Class<?> rtClass = Class.forName("org.jacoco.agent.rt.RT");
            Object agent = rtClass.getMethod("getAgent").invoke(null);
            byte data[] = (byte[]) agent.getClass().getMethod("getExecutionData", boolean.class).invoke(agent, false);
            outputStream.write(data);
        } catch (Exception e) {
            logger.debug("Generate coverage report");
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
