package unnamed;

import android.content.Context;

/**
 * Hands the signed-in account (the settings PushManager.start gave PushClient) to the long
 * connection: configures it, starts its loop and connects.
 */
public final class PushAccountSetup {
    private PushAccountSetup() {
    }

    public static void init(Context context) {
        PushClient.getInstance().updateLoginState(true);
    }
}
