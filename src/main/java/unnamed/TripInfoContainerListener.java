package unnamed;

import com.didichuxing.sofa.business.trade.TripUiController;
import com.didichuxing.sofa.business.trade.view.SofaTripInfoContainer;

/**
 * The passenger drawer opened or closed: an opened drawer shows the current check list, and the
 * container's height follows the drawer.
 */
public class TripInfoContainerListener implements SofaTripInfoContainer.DrawerStateListener {
    final TripUiController controller;

    public TripInfoContainerListener(TripUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onDrawerOpened() {
        TripUiController.requestUpdateCheckTicketList(controller);
        TripUiController.requestUpdateTripInfoContainerHeight(controller);
    }

    @Override
    public void onDrawerClosed() {
        TripUiController.requestUpdateTripInfoContainerHeight(controller);
    }
}
