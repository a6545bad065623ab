package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.didichuxing.sofa.component.bottombar.BottomBarStatePriority;
import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;

/**
 * Wraps an optional caller listener around an enter animation. Start and repeat events pass
 * straight through to the delegate. The end first makes the target view visible and sets the bar's
 * state priority back to NORMAL, and only then forwards the end to the delegate.
 */
public class StartEnterAnimationListener implements Animation.AnimationListener {

    final SofaBottomBarView bottomBar;
    final Animation.AnimationListener delegate;

    final View targetView;

    public StartEnterAnimationListener(SofaBottomBarView bottomBar, Animation.AnimationListener delegate, View targetView) {
        this.bottomBar = bottomBar;
        this.delegate = delegate;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (delegate != null) {
            delegate.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SofaBottomBarView.getLogger().debug("startEnterAnimation onAnimationEnd");

        // The view is shown and the priority reset before the delegate's end callback runs. The
        // delegate therefore already sees the view visible and the priority at NORMAL.
        targetView.setVisibility(View.VISIBLE);

        SofaBottomBarView.applyStatePriority(bottomBar, BottomBarStatePriority.NORMAL);

        if (delegate != null) {
            delegate.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (delegate != null) {
            delegate.onAnimationRepeat(animation);
        }
    }
}
