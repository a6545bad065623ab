/*
 * When the SDK reports leaving the route and mapRotationEnabled is set, resets retryCount and
 * posts a new OffRouteRetryTask to run at once. It first removes any task still stored in
 * offRouteTask, so that earlier task no longer runs from the queue.
 */
package unnamed;

import com.tencent.tencentmap.navisdk.navigation.OffRouteListener;

class OffRouteListenerImpl implements OffRouteListener {
    final NaviController2 owner;

    OffRouteListenerImpl(NaviController2 owner) {
        this.owner = owner;
    }

    @Override
    public void onOffRoute() {
        owner.logMessage("navigationer onOffRoute boOffRouteEnable:" + owner.mapRotationEnabled);

        if (owner.mapRotationEnabled) {
            owner.retryCount = 0;
            if (owner.offRouteTask != null)
                owner.handler.removeCallbacks(owner.offRouteTask);
            owner.offRouteTask = owner.new OffRouteRetryTask(true);
            owner.handler.post(owner.offRouteTask);
        }
    }
}
