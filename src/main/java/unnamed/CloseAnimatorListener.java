/*
 * Animator listener that sets its view to GONE once the animation ends. The drawer close animator
 * uses it so the container leaves layout after it has scrolled away.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CloseAnimatorListener extends AnimatorListenerAdapter {
    final DrawerAnimator owner;
    final View view;

    CloseAnimatorListener(DrawerAnimator animator, View view) {
        this.owner = animator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DrawerAnimator.LOG.debug("onContainerOpenAnimationEnd");
        super.onAnimationEnd(animation);
        this.view.setVisibility(View.GONE);
    }
}
