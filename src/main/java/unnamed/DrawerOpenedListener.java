/*
 * Drawer open callback that passes the open event on to the trip info container's drawer state
 * listener. It does nothing when no listener is set.
 */
package unnamed;

import com.didichuxing.provider.view.DrawerView;
import com.didichuxing.sofa.business.trade.view.SofaTripInfoContainer;

public class DrawerOpenedListener
        implements DrawerView.OnOpenListener {
    final SofaTripInfoContainer container;

    public DrawerOpenedListener(SofaTripInfoContainer container) {
        this.container = container;
    }

    @Override
    public void onOpen() {
        if (SofaTripInfoContainer.getDrawerStateListener(this.container) != null) {
            SofaTripInfoContainer.getDrawerStateListener(this.container).onDrawerOpened();
        }
    }
}
