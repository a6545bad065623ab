package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.didichuxing.sofa.component.bottombar.BottomBarStatePriority;
import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;

/**
 * Wraps an optional caller listener around an exit animation. Start and repeat events pass
 * straight through. The end hides both the target view and the whole bottom bar with GONE, resets
 * the bar's state priority to NORMAL, and then forwards the end to the delegate.
 */
public class StartExitAnimationListener implements Animation.AnimationListener {

    final SofaBottomBarView bottomBar;
    final Animation.AnimationListener delegate;

    final View targetView;

    public StartExitAnimationListener(SofaBottomBarView bottomBar, Animation.AnimationListener delegate, View targetView) {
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
        SofaBottomBarView.getLogger().debug("startExitAnimation onAnimationEnd");

        targetView.setVisibility(View.GONE);
        // Unlike the enter listener, which only shows its target view, this also hides the bottom
        // bar itself.
        bottomBar.setVisibility(View.GONE);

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
