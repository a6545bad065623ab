package unnamed;

import android.view.animation.Animation;

import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;

/**
 * After the slide-in animation ends, starts the bottom bar's online loading. It hands over an
 * ActionButtonRevealListener that holds this listener to reach the same bar.
 */
public class SlideInAnimationListener extends AnimationEndListener {

    final SofaBottomBarView bottomBar;

    public SlideInAnimationListener(SofaBottomBarView bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        SofaBottomBarView.beginOnlineLoading(bottomBar, new ActionButtonRevealListener(this));
    }
}
