package unnamed;

import android.view.animation.Animation;

import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;

/**
 * Used by SlideInAnimationListener for the animation started by beginOnlineLoading. When that
 * animation ends, it reaches the bottom bar through its parent listener and, if a bottom bar
 * listener is set, reports onShowOffline.
 */
class ActionButtonRevealListener extends AnimationEndListener {

    final SlideInAnimationListener parent;

    ActionButtonRevealListener(SlideInAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        if (SofaBottomBarView.getBottomBarListener(parent.bottomBar) != null) {
            SofaBottomBarView.getBottomBarListener(parent.bottomBar).onShowOffline(parent.bottomBar);
        }
    }
}
