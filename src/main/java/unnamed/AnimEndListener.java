/*
 * Finishes one step of a MarkerAnimQueue. When the map SDK reports that the step's animation has
 * ended, it detaches itself from the marker. Under the queue's lock it sets the marker to the
 * exact target angle and position. It then posts message 2 so the queue clears its busy flag and
 * plays its next pending step.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 动画结束时把marker定到终点并通知队列
 */
class AnimEndListener implements AnimationListener {

    final MarkerAnimQueue owner;
    final float angle;
    final LatLng position;

    AnimEndListener(MarkerAnimQueue owner, float angle, LatLng position) {
        this.owner = owner;
        this.angle = angle;
        this.position = position;
        done = false;
    }

    private boolean done;

    @Override
    public void onAnimationStart() {

    }

    @Override
    public void onAnimationEnd() {
        // The done flag turns a repeated end callback into a no-op, so message 2 is posted at most
        // once for each step.
        if (done == false) {
            done = true;
            synchronized (owner.lock) {
                if (owner.marker != null) {
                    owner.marker.setAnimationListener(null);
                    owner.marker.setRotateAngle(angle);
                    owner.marker.setPosition(position);
                }
            }
            owner.scheduleMessage(2);
        }
    }

}
