/*
 * Animator listener that makes its view visible when the animation starts. This undoes the
 * INVISIBLE state set when the fade-in animator was created.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeInAnimatorListener extends AnimatorListenerAdapter {
    final DrawerAnimator owner;
    final View view;

    FadeInAnimatorListener(DrawerAnimator animator, View view) {
        this.owner = animator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.view.setVisibility(View.VISIBLE);
    }
}
