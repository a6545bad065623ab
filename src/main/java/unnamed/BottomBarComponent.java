/*
 * Bottom-bar component that pairs the SofaBottomBarView found in the root layout with a
 * TripBottomBarPresenter and exposes the bar's display states to callers. createView and
 * createPresenter return the view and presenter, and bindView connects them by giving the view the
 * presenter's listener. Each later method casts getView() or getPresenter() back to those concrete
 * types and forwards the call, so a subclass overriding findBar or createPresenter2 must keep
 * returning those types.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.trade.TripUiController;
import com.didichuxing.sofa.component.bottombar.BottomBarStatePriority;
import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;
import com.didichuxing.sun.view.BaseComponent;

public class BottomBarComponent extends BaseComponent implements BottomBarStateListener {

    public BottomBarComponent(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * The casts hold only when the objects passed in are the ones findBar and createPresenter2
     * produced; any other type throws ClassCastException.
     */
    @Override
    public void bindView(BottomBarStateListener2 view, BasePresenter presenter) {
        bindBar((SofaBottomBarView) view, (TripBottomBarPresenter) presenter);
    }

    @Override
    public BasePresenter createPresenter(Context context) {
        return createPresenter2(context);
    }

    @Override
    public BottomBarStateListener2 createView(Context context, ViewGroup root) {
        return findBar(context, root);
    }

    /**
     * The view receives the presenter's getPresenter() result as its bottom-bar listener, so bar
     * events reach that object from here on.
     */
    protected void bindBar(SofaBottomBarView view, TripBottomBarPresenter presenter) {
        view.setBottomBarListener(presenter.getPresenter());
    }

    protected SofaBottomBarView findBar(Context context, ViewGroup rootView) {
        // findViewById returns null when the root layout lacks this id, and each state method
        // below would then fail with a NullPointerException.
        return (SofaBottomBarView) rootView.findViewById(R.id.provider_activity_main_bottom_bar);
    }

    protected TripBottomBarPresenter createPresenter2(Context context) {
        return new TripBottomBarPresenter(context);
    }

    public void setCondition(UpdateCondition condition) {
        ((TripBottomBarPresenter) getPresenter()).setCheckState(condition);
    }

    public void refresh() {
        ((TripBottomBarPresenter) getPresenter()).lockForceToWait();
    }

    /**
     * Throws ClassCastException unless the presenter made by createPresenter2 also implements
     * LatePassengersListener.
     */
    public LatePassengersListener getPresenter2() {
        return (LatePassengersListener) getPresenter();
    }

    @Override
    public void setStateOffline(BottomBarStatePriority priority) {
        ((SofaBottomBarView) getView()).setStateOffline(priority);
    }

    @Override
    public void setStateOnline(BottomBarStatePriority priority) {
        ((SofaBottomBarView) getView()).setStateOnline(priority);
    }

    @Override
    public void setStateNewOrder(BottomBarStatePriority priority) {

    }

    @Override
    public void setStateOnTheWay(BottomBarStatePriority priority) {
        ((SofaBottomBarView) getView()).setStateOnTheWay(priority);
    }

    @Override
    public void setStateArriveHighlight(BottomBarStatePriority priority) {
        ((SofaBottomBarView) getView()).setStateArriveHighlight(priority);
    }

    @Override
    public void setStateWaiting(BottomBarStatePriority priority) {
        ((SofaBottomBarView) getView()).setStateWaiting(priority);
    }

    public boolean isBarShown() {
        return ((SofaBottomBarView) getView()).isArrive();
    }

    public void showOfflineAnimated(BottomBarStatePriority priority) {
        ((SofaBottomBarView) getView()).setStateOfflineWithEnterAnimation(priority);
    }

    public void showOfflineInitial(BottomBarStatePriority priority) {
        ((SofaBottomBarView) getView()).setStateOfflineWithInitialAnimation(priority);
    }

    public void showOnlineAnimated(BottomBarStatePriority priority) {
        ((SofaBottomBarView) getView()).setStateOnlineWithEnterAnimation(priority);
    }

    public void clearState() {
        ((SofaBottomBarView) getView()).enter();
    }

    public void resetState() {
        ((SofaBottomBarView) getView()).exit();
    }

    public void hideBar() {
        ((SofaBottomBarView) getView()).hide();
    }

    /**
     * View.isShown is true only when the bar and all its ancestors are visible and it is attached
     * to a window.
     */
    public boolean isShown2() {
        return ((SofaBottomBarView) getView()).isShown();
    }

    public void bindTrip(TripUiController tripUiController) {
        ((TripBottomBarPresenter) getPresenter()).setUiController(tripUiController);
    }

}
