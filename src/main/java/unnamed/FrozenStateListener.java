package unnamed;

import com.didichuxing.sofa.business.trade.TripUiController;

/**
 * The frozen countdown at a station: while it runs the driver must wait and the bar is locked;
 * when it runs out, or the wait is already out as the driver arrives, the waiting time is over, and
 * the check list is offered again, so that passengers not on board are reported late instead of
 * locking the departure; when it is stopped the wait is over.
 */
public class FrozenStateListener implements NaviEventReporter.OrderEventListener {
    final TripUiController controller;

    public FrozenStateListener(TripUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(String event, long value) {
        if ("frozen_duration".equals(event) && value > 0) {
            TripUiController.changeWaitingState(controller, TripUiController.WaitingState.FORCE_TO_WAIT);
            if (TripUiController.getBottomBar(controller) != null) {
                TripUiController.getBottomBar(controller).refresh();
            }
        } else if ("frozen_count_time_finish".equals(event) || "frozen_duration".equals(event)) {
            TripUiController.changeWaitingState(controller, TripUiController.WaitingState.TIME_OUT);
            TripUiController.requestUpdateCheckTicketList(controller);
        } else if ("frozen_navi_finish".equals(event)) {
            TripUiController.changeWaitingState(controller, TripUiController.WaitingState.FREE);
        }
    }
}
