/*
 * Animator listener that sets its view to GONE when the animation ends, so the flipper that
 * scrolled away no longer takes up layout space.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutAnimatorListener extends AnimatorListenerAdapter {
    final DrawerAnimator owner;
    final View view;

    FadeOutAnimatorListener(DrawerAnimator animator, View view) {
        this.owner = animator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.setVisibility(View.GONE);
    }
}
