/*
 * Completion callback for an intermediate frame: clears the owner thread's waiting flag and wakes
 * it so the next frame can be dispatched, then reports the frame's state through onAutoAnimStart.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoAnimParam;

class StepAnimationListener implements AnimationListener {
    final AnimationThread owner;
    final NavAutoAnimParam param;
    StepAnimationListener(AnimationThread owner, NavAutoAnimParam target) {
        this.owner = owner;
        this.param = target;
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
        if (owner.callback != null) {
            owner.callback.onAutoAnimStart(param);
        }
    }
}
