/*
 * Listener on the trip info flipper's animation. Start and repeat are only logged, and each end
 * removes the view at index 0 from the flipper through the container.
 */
package unnamed;

import android.view.animation.Animation;

import com.didichuxing.sofa.business.trade.view.SofaTripInfoContainer;

public class TripInfoFlipperAnimationListener
        implements Animation.AnimationListener {
    final SofaTripInfoContainer container;

    public TripInfoFlipperAnimationListener(SofaTripInfoContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SofaTripInfoContainer.getLogger().debug("mTripInfoViewFlipper.getInAnimation() onAnimationEnd");
        // The logged child count is taken before the removal, so it includes the view about to be
        // removed.
        SofaTripInfoContainer.getLogger().debug(
                "mTripInfoViewFlipper.getInAnimation() onAnimationEnd mTripInfoViewFlipper.getChildCount():"
                        + SofaTripInfoContainer.getTripInfoFlipper(this.container).getChildCount());
        // One view is removed for every end event, always from the front of the flipper.
        SofaTripInfoContainer.removeTripInfoViewAt(this.container, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        SofaTripInfoContainer.getLogger().debug("mTripInfoViewFlipper.getInAnimation() onAnimationRepeat");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SofaTripInfoContainer.getLogger().debug("mTripInfoViewFlipper.getInAnimation() onAnimationStart");
    }
}
