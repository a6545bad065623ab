package unnamed;

import com.didichuxing.sofa.business.trade.TripUiController;

/**
 * Ends a timed show of a trip info view: the container closes and the bar comes back, online or
 * offline as the driver is.
 */
public class WaitForCloseRunnable implements Runnable {
    final TripUiController controller;

    public WaitForCloseRunnable(TripUiController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        TripUiController.setWaitForTripInfoContainerClose(controller, false);
        TripUiController.getTripInfoContainer(controller).closeTripInfo();
        TripUiController.notifyTripInfoContainerClose(controller);
    }
}
