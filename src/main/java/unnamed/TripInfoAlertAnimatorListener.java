/*
 * Animator listener for the trip info alert view. It makes the alert visible as the animation
 * starts and sets it to GONE when it ends, so the alert takes up layout only while animating.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.didichuxing.sofa.business.trade.view.SofaTripInfoContainer;

public class TripInfoAlertAnimatorListener extends AnimatorListenerAdapter {
    final SofaTripInfoContainer container;

    public TripInfoAlertAnimatorListener(SofaTripInfoContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        SofaTripInfoContainer.getLogger().debug("getTripInfoViewAlertAnimator onAnimationEnd");
        // The view is fetched from the container on each call instead of being held here.
        SofaTripInfoContainer.getAlertView(this.container).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        SofaTripInfoContainer.getLogger().debug("getTripInfoViewAlertAnimator onAnimationStart");
        SofaTripInfoContainer.getAlertView(this.container).setVisibility(View.VISIBLE);
    }
}
