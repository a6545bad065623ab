/*
 * Removes the manager's floating view from its window on the thread it is posted to, but leaves
 * the manager's reference set.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

class RemoveViewRunnable implements Runnable {
    final FloatingLogManager owner;
    final Context context;

    RemoveViewRunnable(FloatingLogManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void run() {
        // Skips the removal when no view has been created.
        if (owner.view != null) {
            WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            wm.removeView(owner.view);
        }
    }

}
