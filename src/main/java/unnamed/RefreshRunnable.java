/*
 * A task that calls refresh on its PeriodicRefresher's provider only while the refresher's running
 * flag is set and the provider is non-null.
 */
package unnamed;

class RefreshRunnable implements Runnable {

    final PeriodicRefresher controller;

    RefreshRunnable(PeriodicRefresher controller) {
        this.controller = controller;
    }

    public void run() {
        if (controller.running) {
            if (controller.provider != null) {
                controller.provider.refresh();
            }
        }
    }
}
