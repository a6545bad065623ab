/*
 * Runs showLocationErrorDialog when onGpsSwitchChanged posts it to the UI thread.
 */
package unnamed;

class GpsDialogRunnable implements Runnable{
    final GpsDialogController owner;
    GpsDialogRunnable(GpsDialogController owner) { this.owner = owner; }
    @Override
    public void run() {
        owner.showLocationErrorDialog();
    }
}
