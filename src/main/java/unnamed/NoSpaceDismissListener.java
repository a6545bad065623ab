/*
 * Click listener for the OK button of the no-space dialog. It dismisses the upgrade dialog and
 * skips the call when no dialog exists.
 */
package unnamed;

import android.view.View;

class NoSpaceDismissListener implements View.OnClickListener {
    final NoSpaceTask task;

    NoSpaceDismissListener(NoSpaceTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (task.callback.owner.upgradeHandler.upgradeDialog != null) {
            task.callback.owner.upgradeHandler.upgradeDialog.dismiss();
        }
    }
}
