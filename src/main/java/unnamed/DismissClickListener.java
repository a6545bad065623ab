/*
 * Click handler that dismisses the owner's update dialog if one has been built; while the field is
 * null it does nothing.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final WeakUpgradeUpdater owner;

    DismissClickListener(WeakUpgradeUpdater weakUpgradeUpdater) {
        this.owner = weakUpgradeUpdater;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
