package unnamed;

import com.didichuxing.sofa.component.bottombar.BottomBarStatePriority;

/**
 * The bottom bar's states; each change carries the priority that SofaBottomBarView gates it with.
 */
public interface BottomBarStateListener {
    void setStateOffline(BottomBarStatePriority priority);

    void setStateOnline(BottomBarStatePriority priority);

    void setStateNewOrder(BottomBarStatePriority priority);

    void setStateOnTheWay(BottomBarStatePriority priority);

    void setStateArriveHighlight(BottomBarStatePriority priority);

    void setStateWaiting(BottomBarStatePriority priority);
}
