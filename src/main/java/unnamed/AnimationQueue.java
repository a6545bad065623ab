/*
 * Turns timed lists of map positions into a queue of segments that an AnimationThread plays back
 * through a NavAutoActionExecutor. insertPoints chains new points onto the segments still pending.
 * normalizeSegments prunes that chain by route index, and computeTimings sets headings and spreads
 * the total duration over the segments by distance, giving each target an absolute endTime.
 * setTarget instead queues one position that the thread jumps to directly. The segments list and
 * hasTarget are shared with the thread through QueueTargetProvider and are only touched under
 * segmentLock. Each successful change ends with wakeUp so a blocked thread picks it up.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoActionExecutor;
import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoAnimParam;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;

import java.util.ArrayList;
import java.util.List;

public class AnimationQueue {

    private AnimationThread animationThread;
    private NavAutoActionExecutor executor;

    /**
     * Field initializers, including targetProvider further down, run before this body, so the
     * thread receives a live provider; AnimationThread starts itself when constructed.
     */
    public AnimationQueue(NavAutoActionExecutor mExecutor, AutoAnimListener listener) {
        executor = mExecutor;
        this.animationThread = new AnimationThread(mExecutor, this.targetProvider, listener);
    }

    public void clear() {
        animationThread.reset();
        synchronized (segmentLock) {
            segments.clear();
        }
    }

    public void stop() {
        animationThread.stopAnimation();
    }

    public void wakeUp() {
        animationThread.wakeUp();
    }

    public void setTarget(NavAutoAnimParam target) {
        NavUtils.logDebug("animation set2Target target:" + target);
        if (target != null && target.center != null) {
            synchronized (segmentLock) {
                // Backdating endTime by one millisecond makes the target already due when the
                // thread reads it; from and to are the same object, so the segment has no
                // distance.
                target.endTime = System.currentTimeMillis() - 1;
                Segment2 segment2 = new Segment2();
                segment2.from = target;
                segment2.to = target;
                segments.add(segment2);
                // While hasTarget is set the provider reports auto-zoom, and the thread takes the
                // newest segment, discards the rest and applies it in one step without
                // interpolation.
                hasTarget = true;
            }
        } else {
            return;
        }
        wakeUp();
    }

    class Segment2{
        public NavAutoAnimParam from;
        public NavAutoAnimParam to;
        public double distance;

        private Segment2() {
        }
    }

    /**
     * segmentLock guards both segments and hasTarget; QueueTargetProvider reads and changes them
     * from the animation thread under the same lock.
     */
    boolean hasTarget;
    List<Segment2> segments = new ArrayList<>();
    byte[] segmentLock = new byte[0];
    /**
     * Spreads totalTime over the pending segments plus the new points; a null or empty list or a
     * zero totalTime leaves the queue untouched and wakes nothing.
     */
    public void insertPoints(List<NavAutoAnimParam> points, long totalTime) {
        NavUtils.logDebug("animation insertPoints 1 duration:" + totalTime);
        if (points == null || points.size() == 0 || totalTime == 0) {
            return;
        }
        synchronized (segmentLock) {
            NavAutoAnimParam last = null;
            List<Segment2> list = new ArrayList<>();
            // Pending segments whose target has a position are kept, and the last of them becomes
            // the start of the first new segment.
            for (int i = 0; i < segments.size(); i++) {
                Segment2 p = segments.get(i);
                if(p != null && p.to != null && p.to.center != null){
                    list.add(p);
                    last = p.to;
                }
            }

            // With nothing pending, the chain starts from the state the executor reports.
            if(last == null && executor != null){
                last = executor.getContextParam();
            }

            for (int i =0; i < points.size(); i++) {
                NavAutoAnimParam p = points.get(i);
                if(p != null && p.center != null) {
                    Segment2 segment2 = new Segment2();
                    segment2.from = last;
                    segment2.to = p;
                    // Without a start position the distance stays 0 here; computeTimings later
                    // fills in the start and measures again.
                    if(last != null && last.center != null) {
                        segment2.distance = PointConverter.distanceBetween(last.center.latitude, last.center.longitude, p.center.latitude, p.center.longitude);
                    }
                    list.add(segment2);
                    last = segment2.to;
                }
            }

            if(!normalizeSegments(list)) {
                return;
            }

            if(!computeTimings(list, totalTime)) {
                return;
            }

            segments.clear();
            segments = list;
            NavUtils.logDebug("animation insertPoints 1 mpoints.size:" + segments.size());
        }
        wakeUp();
    }

    /**
     * Prunes the chain in place by route index and returns false when nothing usable is left; a
     * single segment passes as is, and a last segment without a position rejects the whole insert.
     */
    private boolean normalizeSegments(List<Segment2> segments) {
        if(segments == null || segments.size() < 1){
            return false;
        }
        if(segments != null && segments.size() == 1){
            return true;
        }
        Segment2 last = segments.get(segments.size() - 1);
        if(last == null || last.to  == null || last.to.center == null){
            return false;
        }
        int index = last.to.index;
        boolean sorted = false;
        boolean hasWrongIndex = false;
        // Walks from the end. Segments without a target position are removed, and once one with a
        // negative index is seen, every segment before it is removed while it stays. Removing at i
        // while counting down leaves the positions still to visit unchanged.
        for (int i = segments.size() - 1; i >= 0; i--) {
            if(hasWrongIndex) {
                segments.remove(i);
                continue;
            }

            Segment2 point = segments.get(i);
            if(point == null || point.to == null || point.to.center == null) {
                segments.remove(i);
                continue;
            }

            // index starts at the last segment's own index and that segment is visited first, so
            // whenever that index is non-negative sorted becomes true on the first step and the
            // pass below runs.
            if(index >= 0 && !sorted) {
                if(point.to.index >= index) {
                    sorted = true;
                }
                if(!sorted) {
                    index = point.to.index;
                }
            }

            if(point.to.index < 0) {
                hasWrongIndex = true;
            }
        }

        // Keeps, from the front, each segment whose index is not below the last one kept: indices
        // 3, 5, 4, 6 become 3, 5, 6. The result is copied back because the caller keeps the list
        // it passed.
        if(sorted) {
            List<Segment2> tmp = new ArrayList<>();
            Segment2 real = null;
            for (int i = 0; i < segments.size(); i++) {
                Segment2 cur = segments.get(i);
                if(real == null || real.to.index <= cur.to.index) {
                    tmp.add(cur);
                    real = cur;
                }
            }

            segments.clear();
            for (int i = 0; i < tmp.size(); i++) {
                segments.add(tmp.get(i));
            }
        }

        if(segments.size() <= 0) {
            return false;
        }

        return true;

    }

    /**
     * Writes a heading and an absolute endTime into each segment's target, counting from now; this
     * also changes the targets of segments kept from the earlier queue.
     */
    private boolean computeTimings(List<Segment2> segments, long totalTime) {
        if (segments.size() == 0 || totalTime == 0L) {
            return false;
        }

        Segment2 last = segments.get(segments.size() - 1);
        if(last == null || last.to == null || last.to.center == null) {
            return false;
        }

        boolean rotate = true;
        // The requested final angle is saved before the loop overwrites it with a travel heading.
        float lastRotate = last.to.rotateAngle;
        NavAutoAnimParam point2 = null;
        if (executor != null) {
            point2 = executor.getContextParam();
        }

        float totalDistance = 0;
        double seg_dis;
        float lastAzimuth = 0;
        float azimuthFromLatlng;
        boolean hasAzimuth = false;
        for (int i = 0; i < segments.size(); i++) {
            Segment2 p = segments.get(i);
            if (p == null) {
                continue;
            }

            // A segment without a start begins at the previous target, or at the executor's state
            // for the first; with still no position it counts as zero distance and does not become
            // the next start.
            if(p.from == null || p.from.center == null) {
                p.from = point2;
                if(p.from == null || p.from.center == null) {
                    NavUtils.logDebug("distance 1 i:" + i + " point.distance:0 totalDistance:" + totalDistance);
                    p.distance = 0;
                    continue;
                }
            }
            if(p.to == null || p.to.center == null) {
                NavUtils.logDebug("distance 2 i:" + i + " point.distance:0 totalDistance:" + totalDistance);
                p.distance = 0;
                continue;
            }

            if(p.to.center.equals(p.from.center)) {
                p.distance = 0;
                NavUtils.logDebug("distance 3 i:" + i + " point.distance:0 totalDistance:" + totalDistance);
            } else {
                seg_dis = p.distance = PointConverter.distanceBetween(p.from.center.latitude, p.from.center.longitude, p.to.center.latitude, p.to.center.longitude);
                // Hops under 10 distance units take no heading from the tiny displacement: they
                // repeat the previous heading, or for a first segment starting at the executor's
                // state keep its angle.
                if(p.distance < 10) {
                    if(hasAzimuth ) {
                        azimuthFromLatlng = lastAzimuth;
                        p.to.rotateAngle = azimuthFromLatlng;
                    }else{
                        if(p.from.equals(point2)) {
                            p.to.rotateAngle = p.from.rotateAngle;
                        }else{
                            p.to.rotateAngle = computeBearing(p.from.center, p.to.center);
                        }
                    }
                } else {
                    p.to.rotateAngle = computeBearing(p.from.center, p.to.center);
                }

                totalDistance += seg_dis;
                NavUtils.logDebug("distance  4 i:" + i + " point.distance:" + p.distance + " totalDistance:" + totalDistance);
            }

            point2 = p.to;
            lastAzimuth = p.to.rotateAngle;
            hasAzimuth = true;
        }

        // If travel changed the final heading, a zero-distance segment to a copy carrying the
        // saved angle is appended, so the marker turns back in place.
        if (lastRotate != last.to.rotateAngle) {
            Segment2 newLast = new Segment2();
            newLast.from = last.to;
            newLast.to = newLast.from.clone();
            newLast.to.rotateAngle = lastRotate;
            newLast.distance = 0;
            segments.add(newLast);
        }

        Segment2 rotateLast = segments.get(segments.size() - 1);
        long lastRotateDuration = 0L;
        // For example, a 90 degree turn gets 360 ms.
        if (rotateLast != null && rotateLast.distance == 0
                && rotateLast.from != null && rotateLast.to != null && rotateLast.from.rotateAngle != rotateLast.to.rotateAngle) {
            //最后一段只旋转不移动，按每度4ms计算旋转时长
            lastRotateDuration = (long) (Math.abs(AngleUtils.normalizeAngle(rotateLast.to.rotateAngle - rotateLast.from.rotateAngle)) * 4.0);
        }

        // The turn's time comes out of totalTime: with 1000 ms and a 90 degree turn, 640 ms are
        // left for moving.
        long estimatedDuration = totalTime - lastRotateDuration;
        long lastTime = System.currentTimeMillis();
        NavUtils.logDebug("insert start last:" + lastTime + " totalDistance:" + totalDistance + " remainDuration:" + estimatedDuration);
        // endTimes are cumulative and proportional to distance: 640 ms over distances 30 and 70
        // gives now + 192 and now + 640; a zero-distance segment ends with the one before it.
        for (int i = 0; i < segments.size(); i++) {
            Segment2 p = segments.get(i);
            // With no distance at all every target ends now, so the thread treats them as already
            // due.
            if (totalDistance == 0) {
                p.to.endTime = lastTime;
                NavUtils.logDebug("insert 1 i=" + i + " p.to.endTime:" + p.to.endTime);
            } else {
                //1.计算改时段的时间
                double intervalDuration = estimatedDuration * p.distance / totalDistance;
                //加上累计的时间
                p.to.endTime = lastTime + (long) (estimatedDuration * p.distance / totalDistance);
                NavUtils.logDebug("insert 1 i=" + i + " p.to.endTime:" + p.to.endTime + " delta:" + intervalDuration + " p.distance:" + p.distance);
            }
            lastTime = p.to.endTime;
            NavUtils.logDebug("insert i=" + i + " last:" + lastTime);
        }
        //最后加上旋转时间
        if (lastRotateDuration > 0) {
            // The turn segment starts where the previous one ends, so this gives it its own span;
            // in the example it ends at now + 1000.
            rotateLast.to.endTime += lastRotateDuration;
            NavUtils.logDebug("insert lastRotateDuration last:" + rotateLast.to.endTime);
        }
        return rotate;
    }

    private AutoAnimState targetProvider = new QueueTargetProvider(this);

    /**
     * 计算从起点到终点的方向角
     *
     * @param from 起点
     * @param to   终点
     * @return 方向角
     */
    public float computeBearing(LatLng from, LatLng to) {
        // Degrees clockwise from north on raw latitude and longitude differences: due north 0,
        // east 90, south 180, west -90, so results lie in [-90, 270).
        if(from == null || to == null){
            return 0.0f;
        }
        float angle = (float) (90 - (Math.atan2(to.latitude - from.latitude, to.longitude - from.longitude) / Math.PI * 180.0) );
        return angle;
    }
}
