/*
 * Callback contract with one method per bottom-bar state, each receiving the SofaBottomBarView
 * that entered that state.
 */
package unnamed;

import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;

public interface BottomBarListener {
    void onShowOffline(SofaBottomBarView sofaBottomBar);

    void onShowOnline(SofaBottomBarView sofaBottomBar);

    void onShowNewOrder(SofaBottomBarView sofaBottomBar);

    void onShowOnTheWay(SofaBottomBarView sofaBottomBar);

    void onShowWaiting(SofaBottomBarView sofaBottomBar);
}
