package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Takes an intent delivered to a running activity (its onNewIntent).
 */
public interface NewIntentHandler {

    void onNewIntent(Intent intent, Activity activity);
}
