/*
 * Clears the controller's dialogShowing flag when the GPS dialog closes, so the next GPS-off event
 * can show it again.
 */
package unnamed;

class GpsDialogDismissListener implements AlertDialogFragment.DismissListener{
    final GpsDialogController owner;
    GpsDialogDismissListener(GpsDialogController owner) { this.owner = owner; }

    @Override
    public void onDismiss2(AlertDialogFragment fragment) {
        owner.dialogShowing = false;
    }
}
