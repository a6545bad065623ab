/*
 * Fans connection result codes out to the registered ConnectionListeners. The listener list is
 * static and wrapped as a synchronized list, so listeners can be added and removed from other
 * threads. Each result is wrapped in a ConnectionNotifyTask and posted through MainThreadHandler,
 * and the list is walked when that task runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushNotifier {
    private static volatile PushNotifier instance = null;

    public static PushNotifier getInstance() {
        if (null == instance) {
            synchronized (PushNotifier.class) {
                if (instance == null) {
                    instance = new PushNotifier();
                }
            }
        }
        return instance;
    }

    private PushNotifier() {
    }

    public void onConnection(int retCode) {
        dispatchConnection(retCode);
    }

    static List<ConnectionListener> listeners = Collections.synchronizedList(new ArrayList<ConnectionListener>());

    public static void addListener(ConnectionListener listener) {
        // Null is ignored, while a listener added twice stays in the list twice and is notified
        // twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    private static void dispatchConnection(final int retCode) {
        MainThreadHandler.post(new ConnectionNotifyTask(retCode));
    }

    public interface ConnectionListener {
        void onConnectionResult(int code);
    }
}
