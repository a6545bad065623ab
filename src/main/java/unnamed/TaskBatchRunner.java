/*
 * Runs its tasks in array order on whichever thread calls run().
 */
package unnamed;

import com.didichuxing.sofa.app.ProviderApplication;
import com.squareup.okhttp.internal.NamedRunnable;

/**
 * This class executes {@link NamedRunnable} tasks one by one on the same thread
 */
public class TaskBatchRunner implements Runnable {
    final NamedRunnable[] runnables;

    public TaskBatchRunner(NamedRunnable[] runnables) {
        this.runnables = runnables;
    }

    @Override
    public void run() {
        // With a null or empty array, nothing runs.
        if (runnables == null || runnables.length <= 0) {
            return;
        }
        for (NamedRunnable runnable : runnables) {
            // Each task is isolated: any exception, including a NullPointerException from a null
            // array element, is logged and the loop moves on to the next task.
            try {
                runnable.run();
            } catch (Exception e) {
                ProviderApplication.getLogger().error(e.getMessage(), e);
            }
        }
    }
}
