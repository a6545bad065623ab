/*
 * Keeps one handler list for the process; dispatch calls each handler in turn on the caller's
 * thread. Because the list is copy-on-write, handlers may register or unregister during a dispatch
 * while the loop goes on over its snapshot.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the intents that reach a running activity (onNewIntent) to the registered handlers, in the
 * order they registered.
 */
public class IntentDispatcher {

    private static final IntentDispatcher instance = new IntentDispatcher();

    private final List<NewIntentHandler> handlers = new CopyOnWriteArrayList<>();

    public static IntentDispatcher getInstance() {
        return instance;
    }

    public void register(NewIntentHandler handler) {
        // Null and repeated registrations are ignored, so each handler runs at most once per
        // intent.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregister(NewIntentHandler handler) {
        handlers.remove(handler);
    }

    public void dispatch(Intent intent, Activity activity) {
        for (NewIntentHandler handler : handlers) {
            handler.onNewIntent(intent, activity);
        }
    }
}
