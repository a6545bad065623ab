package unnamed;

import com.didichuxing.sofa.business.trade.TripUiController;

/**
 * The bottom bar's ticket-check condition while the driver waits at a station: visible while the
 * frozen countdown forces the driver to wait (the bar stays locked), available until the waiting
 * time is out (unchecked passengers lock the departure; afterwards they are reported late and the
 * driver may leave).
 */
public class TripControllerCondition implements UpdateCondition {
    final TripUiController controller;

    public TripControllerCondition(TripUiController controller) {
        this.controller = controller;
    }

    @Override
    public boolean isAvailable() {
        return !TripUiController.isWaitingTimeOut(controller);
    }

    @Override
    public boolean isVisible() {
        return controller.isForceToWait();
    }
}
