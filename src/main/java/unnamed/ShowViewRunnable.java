/*
 * Adds the manager's floating view to the given window when run, so the insertion happens on the
 * Handler's thread.
 */
package unnamed;

import android.view.WindowManager;

class ShowViewRunnable implements Runnable {
    final FloatingLogManager owner;
    final WindowManager manager;

    ShowViewRunnable(FloatingLogManager owner, WindowManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    public void run() {
        owner.addToWindow(manager);
    }

}
