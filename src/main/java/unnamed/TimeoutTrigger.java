/*
 * Main-looper timeout that calls TimeoutListener.onTimeout only after 5 s pass with no further
 * trigger call, since each call cancels the pending run.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class TimeoutTrigger {
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable = new TimeoutRunnable(this);
    TimeoutListener listener;

    public TimeoutTrigger(TimeoutListener listener) {
        this.listener = listener;
    }

    // Restarts the 5 second countdown
    public void trigger() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000L);
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
