/*
 * Removes the manager's floating view from its window and clears the manager's reference, so a
 * later attach can create a new view.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

class DismissViewRunnable implements Runnable {
    final FloatingLogManager owner;
    final Context context;

    DismissViewRunnable(FloatingLogManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void run() {
        if (owner.view != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(owner.view);
            owner.view = null;
        }
    }
}
