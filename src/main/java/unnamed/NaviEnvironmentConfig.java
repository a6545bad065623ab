package unnamed;

import android.content.Context;

/**
 * What the navigation engine tells its JCE requester (NaviEnvironment) about the app.
 */
public interface NaviEnvironmentConfig {

    void setTag(String tag);

    boolean isDebugMode();

    Context getContext();

    String getAppId();

    String getChannel();

    long getTimestamp();

    String getVersion();

    String getUserAgent();
}
