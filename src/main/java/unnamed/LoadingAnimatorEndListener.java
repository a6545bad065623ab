package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.didichuxing.sofa.component.bottombar.widget.SofaSlideButton;

/**
 * When the loading animator set ends, logs the end and sets the button's loading drawable back to
 * level 0. Level 0 is the lowest level a drawable takes, so the next run starts from there.
 */
public class LoadingAnimatorEndListener extends AnimatorListenerAdapter {

    final SofaSlideButton button;

    public LoadingAnimatorEndListener(SofaSlideButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        SofaSlideButton.log(button, "mLoadingAnimatorSet onAnimationEnd");

        SofaSlideButton.getLoadingDrawable(button).setLevel(0);
    }
}
