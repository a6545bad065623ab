/*
 * Lets the animation thread read and consume an AnimationQueue's segments, with each call holding
 * segmentLock. Targets are normally popped oldest first; while the queue's hasTarget flag is set,
 * a request jumps to the newest segment and discards everything else.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoAnimParam;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;

class QueueTargetProvider implements AutoAnimState {
    final AnimationQueue queue;

    QueueTargetProvider(AnimationQueue queue) {
        this.queue = queue;
    }

    @Override
    public boolean isAutoZoom() {
        synchronized (queue.segmentLock) {
            return queue.hasTarget;
        }
    }
    @Override
    public boolean isAutoRotate() {
        synchronized (queue.segmentLock) {
            return queue.segments.size() != 0;
        }
    }

    @Override
    public NavAutoAnimParam getFirstAnimParam() {
        NavUtils.logDebug("getNextAnimateTarget start");
        synchronized (queue.segmentLock) {
            if (queue.segments.size() == 0) {
                return null;
            }
            // A target from setTarget overrides the order: the newest segment wins.
            if (queue.hasTarget) {
                return getSecondAnimParam();
            }

            AnimationQueue.Segment2 segment2 = queue.segments.remove(0);
            if (segment2 != null && segment2.to != null && segment2.to.center != null) {
                return segment2.to;
            }
            return null;
        }
    }

    @Override
    public NavAutoAnimParam getSecondAnimParam() {
        NavUtils.logDebug("getLastAnimateTarget start");
        synchronized (queue.segmentLock) {
            if (queue.segments.size() == 0) {
                return null;
            }

            AnimationQueue.Segment2 segment2 = queue.segments.remove(queue.segments.size() - 1);
            // hasTarget is cleared only when the taken segment has a position; otherwise null is
            // returned although the queue was emptied.
            queue.segments.clear();
            if (segment2 != null && segment2.to != null && segment2.to.center != null) {
                queue.hasTarget = false;
                return segment2.to;
            }
            return null;
        }
    }
}
