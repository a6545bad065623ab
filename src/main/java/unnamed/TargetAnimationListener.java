/*
 * Completion callback for a leg's final step: releases the owner thread's wait handshake, clears
 * its target under targetLock so the next frame fetches a new one, and reports the reached state
 * through onAutoAnimEnd.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoAnimParam;

class TargetAnimationListener implements AnimationListener {
    final AnimationThread owner;
    final NavAutoAnimParam param;

    TargetAnimationListener(AnimationThread owner, NavAutoAnimParam animatorTarget) {
        this.owner = owner;
        this.param = animatorTarget;
    }

    @Override
    public void onAnimationStart() {

    }

    @Override
    public void onAnimationEnd() {
        synchronized (owner.waitLock) {
            owner.waiting = false;
            owner.waitLock.notify();
        }
        synchronized (owner.targetLock) {
            owner.target = null;
        }
        if (owner.callback != null) {
            owner.callback.onAutoAnimEnd(param);
        }
    }
}
