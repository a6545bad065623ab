package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.component.bottombar.widget.SofaSlideButton;

/**
 * Handles the start and end of a slide button's initial animation. At start it saves a copy of the
 * current drawable bounds and swaps in the initial drawable. It then places that drawable's left
 * edge at -offsetX, keeping the saved top, right and bottom. At end it logs the final bounds and
 * clears the initial-animating flag.
 */
public class InitialAnimationListener extends AnimatorListenerAdapter {

    final SofaSlideButton button;
    final int offsetX;

    public InitialAnimationListener(SofaSlideButton button, int offsetX) {
        this.button = button;
        this.offsetX = offsetX;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        SofaSlideButton.log(button, "onInitialAnimationStart getDrawable().getBounds(): "
                + button.getDrawable().getBounds() + " getHeight(): " + button.getHeight());
        // Copies the bounds instead of keeping the drawable's own Rect, so the saved snapshot
        // stays fixed when bounds are set on a drawable later.
        SofaSlideButton.setOriginalBounds(button, new Rect(button.getDrawable().getBounds()));

        SofaSlideButton.log(button, "onInitialAnimationStart mOriginalDrawableBounds: "
                + SofaSlideButton.getOriginalBounds(button));

        button.setImageDrawable(SofaSlideButton.getInitialDrawable(button));
        SofaSlideButton.setInitialDrawableResource(button, R.drawable.sofa_bottom_bar_bg_normal_final);
        // Worked example: with offsetX 40 and saved bounds (0, 0, 300, 80), the drawable spans
        // left -40 to right 300. It starts partly past the left edge.
        SofaSlideButton.getInitialDrawable(button).setBounds(
                -offsetX,
                SofaSlideButton.getOriginalBounds(button).top,
                SofaSlideButton.getOriginalBounds(button).right,
                SofaSlideButton.getOriginalBounds(button).bottom);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        SofaSlideButton.log(button, "onInitialAnimationEnd getDrawable().getBounds(): "
                + button.getDrawable().getBounds());

        SofaSlideButton.setInitialAnimating(button, false);
    }
}
