/*
 * Drawer close callback for the trip info container. It carries out a hide that was requested
 * earlier, then passes the close on to the container's drawer state listener if one is set.
 */
package unnamed;

import com.didichuxing.provider.view.DrawerView;
import com.didichuxing.sofa.business.trade.view.SofaTripInfoContainer;

public class DrawerClosedListener
        implements DrawerView.OnCloseListener {
    final SofaTripInfoContainer container;

    public DrawerClosedListener(SofaTripInfoContainer container) {
        this.container = container;
    }

    @Override
    public void onClose() {
        SofaTripInfoContainer.getLogger().debug(
                "onDrawerClosed hideDrawerAfterClose(): " + SofaTripInfoContainer.isHidePending(this.container));
        // The hide runs before the listener is told, so the listener sees the drawer already
        // hidden.
        if (SofaTripInfoContainer.isHidePending(this.container)) {
            this.container.hideDrawer();
        }
        if (SofaTripInfoContainer.getDrawerStateListener(this.container) != null) {
            SofaTripInfoContainer.getDrawerStateListener(this.container).onDrawerClosed();
        }
    }
}
