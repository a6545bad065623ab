/*
 * Animator listener that makes its view visible as the animation starts. The drawer open animator
 * hides the container when it is created, so the container appears only once scrolling begins.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class OpenAnimatorListener extends AnimatorListenerAdapter {
    final DrawerAnimator owner;
    final View view;

    OpenAnimatorListener(DrawerAnimator animator, View view) {
        this.owner = animator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        DrawerAnimator.LOG.debug("onContainerOpenAnimationStart");
        super.onAnimationStart(animation);
        this.view.setVisibility(View.VISIBLE);
    }
}
