package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.didichuxing.sofa.component.bottombar.widget.SofaSlideButton;

/**
 * Resets the slide button's slide state once the animator it is attached to ends. The adapter's
 * own end handling runs first.
 */
public class SlideButtonResetListener extends AnimatorListenerAdapter {

    final SofaSlideButton button;

    public SlideButtonResetListener(SofaSlideButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        SofaSlideButton.resetSlide(button);
    }
}
