/*
 * Debounces switches to mode 1: the switch is confirmed, by stamping lastSwitchTime, only once the
 * ModeProvider also reports 1, polled by ModeSwitcherRunnable on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ModeSwitcher {
    private int currentMode = 0;
    long lastSwitchTime = 0L;
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable runnable = new ModeSwitcherRunnable(this);
    ModeProvider provider;

    public ModeSwitcher(ModeProvider provider) {
        this.provider = provider;
    }

    public void switchMode(int mode) {
        // Calls within 1,000,000 ms (about 16.7 minutes) of the last confirmed switch are ignored
        // and do not update currentMode.
        if (System.currentTimeMillis() - lastSwitchTime < 1000000L) {
            return;
        }
        if (mode == 1) {
            if (currentMode != mode) {
                if (currentMode == 2) {
                    handler.postDelayed(runnable, 40000L);
                } else if (provider.getMode() != 1) {
                    handler.postDelayed(runnable, 1000L);
                } else {
                    lastSwitchTime = System.currentTimeMillis();
                }
            }
        } else {
            handler.removeCallbacks(runnable);
        }
        currentMode = mode;
    }

    public interface ModeProvider {
        int getMode();
    }
}
