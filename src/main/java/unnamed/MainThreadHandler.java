/*
 * Static helpers that run Runnables on the main thread through one shared Handler bound to the
 * main Looper. repostDelayed tags each post with a private token and cancels the earlier tagged
 * post first, which debounces repeated calls. For example, calls at 0 ms and at 300 ms with l =
 * 500 run r once, at about 800 ms.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class MainThreadHandler {
	
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Object token = new Object();
    
    public static final boolean post (Runnable r) {
        return mainHandler == null ? false : mainHandler.post(r);
    }

    public static final boolean postDelayed (Runnable r, long l) {
        return mainHandler == null ? false : mainHandler.postDelayed(r, l);
    }
    
    public static final Handler getHandler() {
        return mainHandler;   
    }
    
    public static final boolean repostDelayed(Runnable r, long l) {
        if (mainHandler == null) {
            return false;   
        } else {
            // Only posts made with the token are removed, so runs queued through post or
            // postDelayed stay pending.
            mainHandler.removeCallbacks(r, token);
            // posted with the token so that the next call can remove it
            return mainHandler.postAtTime(r, token, SystemClock.uptimeMillis() + l);   
        }
    }
    
    /**
     * Removes every pending post of r, whether or not it carries the token.
     */
    public static void removeCallbacks(Runnable r) {
        if(mainHandler != null) {
            mainHandler.removeCallbacks(r);
        }
    }
}
