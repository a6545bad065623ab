/*
 * Contract for receiving the Application's lifecycle callbacks; each method is passed the
 * Application that raised the event.
 */
package com.didichuxing.provider.app;

import android.app.Application;
import android.content.res.Configuration;

public interface ApplicationLifecycleListener {

  void onCreate(Application app);

  void onConfigurationChanged(Application app, Configuration newConfig);

  void onLowMemory(Application app);

  void onTrimMemory(Application app, int level);

  void onTerminate(Application app);
}
