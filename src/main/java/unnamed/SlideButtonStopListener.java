package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.didichuxing.sofa.component.bottombar.widget.SofaSlideButton;

/**
 * Stops the slide button's sliding once the animator it listens to has ended. Start, cancel and
 * repeat events keep the adapter's empty defaults.
 */
public class SlideButtonStopListener extends AnimatorListenerAdapter {

    final SofaSlideButton button;

    public SlideButtonStopListener(SofaSlideButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        SofaSlideButton.stopSliding(button);
    }
}
