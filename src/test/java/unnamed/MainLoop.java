package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper while background threads (HTTP calls, downloads) work, until done holds. */
final class MainLoop {
    private MainLoop() {
    }

    static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits until the app's start tasks (ProviderApplication's initializer threads: analytics, push, speech) are done. */
    static void awaitAppStart() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof com.didichuxing.sofa.app.ProviderApplication.InitializerThread) {
                thread.join(20000);
            }
        }
    }
}
