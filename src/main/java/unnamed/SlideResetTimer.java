package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.sofa.component.bottombar.widget.SofaSlideButton;

/**
 * Resets a slide button once the delay has passed, so a half-finished slide doesn't stay on the bar.
 * A new schedule replaces the pending one.
 */
public class SlideResetTimer implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delay;
    private SofaSlideButton button;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void schedule(SofaSlideButton button) {
        cancel();
        this.button = button;
        handler.postDelayed(this, delay);
    }

    public boolean isScheduled() {
        return button != null;
    }

    public void cancel() {
        handler.removeCallbacks(this);
        button = null;
    }

    @Override
    public void run() {
        SofaSlideButton target = button;
        button = null;
        if (target != null && !target.isSliding()) {
            target.reset();
        }
    }
}
