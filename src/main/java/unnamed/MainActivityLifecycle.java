package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.didichuxing.sofa.business.home.MainActivity;

/**
 * The intents that reach the running main screen: a pushed message's payload is handled as on the
 * screen's creation (PayloadLifecycleHandler).
 */
public class MainActivityLifecycle implements NewIntentHandler {

    private final PayloadLifecycleHandler payloadHandler = new PayloadLifecycleHandler();

    @Override
    public void onNewIntent(Intent intent, Activity activity) {
        if (activity instanceof MainActivity) {
            payloadHandler.onNewIntent(intent, activity);
        }
    }
}
