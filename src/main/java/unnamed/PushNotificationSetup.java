package unnamed;

import android.content.Context;

/**
 * Starts the notification channel, the Getui SDK, which then broadcasts its client id and
 * pass-through messages to GetuiPushReceiver.
 */
public final class PushNotificationSetup {
    private PushNotificationSetup() {
    }

    public static void init(Context context) {
        com.igexin.sdk.PushManager.getInstance().initialize(context.getApplicationContext());
    }
}
