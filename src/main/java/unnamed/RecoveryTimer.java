/*
 * Waits on the main looper until the NavConfig2 checker reports ready, then calls
 * RecoveryListener.onReady; stop cancels any pending check.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class RecoveryTimer {
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable runnable = new RecoveryRunnable(this);
    private NavConfig2 checker;
    RecoveryListener listener;
    boolean active;

    public RecoveryTimer(NavConfig2 config, RecoveryListener listener) {
        checker = config;
        this.listener = listener;
        active = true;
        // A checker already ready at construction still waits 60 s before the first check; one not
        // ready starts 10 s polling.
        if (isReady()) {
            handler.postDelayed(runnable, 60000L);
        } else {
            handler.postDelayed(runnable, 10000L);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void stop() {
        active = false;
        handler.removeCallbacks(runnable);
    }

    final boolean isReady() {
        return checker.isReady();
    }

    public interface RecoveryListener {
        void onReady();
    }
}
