package unnamed;

import android.animation.ValueAnimator;

import com.didichuxing.sofa.component.bottombar.widget.SofaSlideButton;

/**
 * On each frame of a value animation, moves the left edge of the slide button's initial drawable
 * to the animated value. Top, right and bottom come from the saved original bounds. It then
 * invalidates the button so the new bounds are drawn.
 */
public class InitialAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SofaSlideButton button;

    public InitialAnimationUpdateListener(SofaSlideButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SofaSlideButton.log(button, "onInitialAnimationUpdate animatedValue: " + animation.getAnimatedValue());

        // The cast needs the animator to produce Integer values, as ValueAnimator.ofInt does. A
        // Float value would throw ClassCastException here.
        SofaSlideButton.getInitialDrawable(button).setBounds(
                (int) animation.getAnimatedValue(),
                SofaSlideButton.getOriginalBounds(button).top,
                SofaSlideButton.getOriginalBounds(button).right,
                SofaSlideButton.getOriginalBounds(button).bottom);
        button.invalidate();
    }
}
