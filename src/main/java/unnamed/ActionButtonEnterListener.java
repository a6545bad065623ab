/*
 * Runs when an enter animation finishes: it asks the bottom bar to reset its slide state, then
 * starts the action button's initial animation. The fixed string passed with that call is its
 * source.
 */
package unnamed;

import android.view.animation.Animation;

import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;

public class ActionButtonEnterListener extends AnimationEndListener {

    final SofaBottomBarView bottomBar;

    public ActionButtonEnterListener(SofaBottomBarView bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);

        SofaBottomBarView.requestSlideReset(bottomBar);
        SofaBottomBarView.beginActionButtonInitialAnimation(bottomBar, "startActionButtonEnterAnimation");
    }
}
