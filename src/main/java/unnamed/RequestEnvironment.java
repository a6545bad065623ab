package unnamed;

import android.content.Context;

/**
 * What the navigation manager tells its JCE requester (NaviEnvironment) about the app and user.
 */
public interface RequestEnvironment {

    void setAdcode(String adcode);

    long getUserId();

    boolean isDebug();

    String getUserName();

    Context getContext();

    String getSessionId();

    String getVersion();

    String getChannel();
}
