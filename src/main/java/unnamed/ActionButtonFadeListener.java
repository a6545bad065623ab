package unnamed;

import android.view.animation.Animation;

import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;

/**
 * Fades the bottom bar's action button back in once the animation it listens to has ended. The
 * base end listener runs first.
 */
public class ActionButtonFadeListener extends AnimationEndListener {

    final SofaBottomBarView bottomBar;

    public ActionButtonFadeListener(SofaBottomBarView bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        SofaBottomBarView.getActionButton(bottomBar).fadeIn();
    }
}
