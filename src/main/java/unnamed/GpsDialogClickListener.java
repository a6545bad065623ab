/*
 * Positive-button handler for the GPS error dialog; it opens the system location settings through
 * GpsDialogController.
 */
package unnamed;

import android.view.View;

class GpsDialogClickListener implements AlertDialogFragment.DialogClickListener{
    final GpsDialogController owner;
    GpsDialogClickListener(GpsDialogController owner) { this.owner = owner; }
    @Override
    public void onClick(AlertDialogFragment fragment, View view) {
        owner.openLocationSettings();
    }
}
