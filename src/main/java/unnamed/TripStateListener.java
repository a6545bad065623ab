package unnamed;

import com.didichuxing.sofa.business.trade.TripUiController;
import com.didichuxing.sofa.business.trade.view.SofaTripInfoContainer;

/**
 * The order's navigation state for the trip UI: the stop's route info brings the passengers to
 * check (the drawer shows when some board here), and a new leg ends the wait at the station.
 */
public class TripStateListener implements NaviEventReporter.OrderStateListener {
    final TripUiController controller;

    public TripStateListener(TripUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onNavigationStart() {
        TripUiController.changeWaitingState(controller, TripUiController.WaitingState.FREE);
    }

    @Override
    public void onNavigationState(boolean orderFinished, int arriveType, long estimateKm, long estimateTime,
            long estimateStampTime) {
    }

    @Override
    public void onRouteInfo(RouteInfo info) {
        TripUiController.requestUpdateCheckTicketList(controller);
        SofaTripInfoContainer container = TripUiController.getTripInfoContainer(controller);
        if (container != null) {
            if (TripUiController.checkHasGetOnPassengers(controller)) {
                container.openDrawer();
            } else {
                container.hideDrawer();
            }
        }
        TripUiController.requestUpdateTripInfoContainerHeight(controller);
    }
}
