package unnamed;

import com.didichuxing.sofa.business.trade.TripUiController;

/**
 * A tap on the map during a trip closes the passenger drawer and shows or hides the bottom bar.
 */
public class TripMapGestureHandler extends MapApi.GestureListenerAdapter {
    final TripUiController controller;

    public TripMapGestureHandler(TripUiController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        TripUiController.requestCloseTripInfoContainer(controller);
        controller.showOrHideBottomBar();
        return false;
    }
}
