package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;

/**
 * Animator listener for the action button's initial animation. Its only work is one debug line at
 * the end. That line records the source object given at construction, so each run's trigger can be
 * traced in the log.
 */
public class ActionButtonInitialAnimatorListener extends AnimatorListenerAdapter {

    final SofaBottomBarView bottomBar;
    final Object source;

    public ActionButtonInitialAnimatorListener(SofaBottomBarView bottomBar, Object source) {
        this.bottomBar = bottomBar;
        this.source = source;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        SofaBottomBarView.getLogger().debug("startActionButtonInitialAnimation onAnimationEnd [source: " + source + "]");
    }
}
