package unnamed;

import android.view.animation.Animation;

import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;

/**
 * When its animation ends, notifies the bottom bar's listener through onShowOnline, passing the
 * bar itself. If no listener is set, the end passes without any effect.
 */
public class ActionButtonHideListener extends AnimationEndListener {

    final SofaBottomBarView bottomBar;

    public ActionButtonHideListener(SofaBottomBarView bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (SofaBottomBarView.getBottomBarListener(bottomBar) != null) {
            SofaBottomBarView.getBottomBarListener(bottomBar).onShowOnline(bottomBar);
        }
    }
}
