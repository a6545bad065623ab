/*
 * A Runnable that resets the bottom bar of the given TripUiController, but only when that
 * controller has a bar and the bar is currently shown; otherwise it does nothing.
 */
package unnamed;

import com.didichuxing.sofa.business.trade.TripUiController;

public class TripUiRefreshTask implements Runnable {

    final TripUiController uiController;

    public TripUiRefreshTask(TripUiController uiController) {
        this.uiController = uiController;
    }

    @Override
    public void run() {
        if (TripUiController.getBottomBar(uiController) != null && TripUiController.getBottomBar(uiController).isBarShown()) {
            TripUiController.getBottomBar(uiController).resetState();
        }
    }
}
