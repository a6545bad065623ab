/*
 * Plays a marker along a queue of path steps on the main thread. enqueue, which may be called from
 * any thread, turns target points into AnimNode steps chained from where the marker will be. It
 * adds a final turn-in-place step and posts message 3. The handler then runs rebalance, which
 * folds and merges short steps and spreads a fixed 10000 ms budget over the pending steps by
 * distance, then posts message 1 to playNext. Each step animates the marker, and AnimEndListener
 * posts message 2 when it ends, which clears busy and plays the next step. nodes guards the queue;
 * lock guards reads and writes of marker state.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.tencentmap.mapsdk.maps.model.AlphaAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationSet;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Marker位移动画队列，在主线程依次播放
 */
class MarkerAnimQueue {

    /**
     * Shared with AnimEndListener, which reads it under lock to set the final pose.
     */
    Marker marker;

    /**
     * Pending steps in play order. The step now playing has already been removed and is held in
     * currentNode.
     */
    private List<AnimNode> nodes = new ArrayList<AnimNode>();
    private int totalDuration = 10000; // 我们希望所有节点的动画总长大概是个定值。
    /**
     * An empty array used only as a monitor around marker reads and writes.
     */
    byte[] lock = new byte[0];
    /**
     * True from playNext until message 2 arrives; it keeps a second step from starting while one
     * is animating.
     */
    private boolean busy = false;
    private AnimNode currentNode = null;
    private UiHandler uiHandler = new UiHandler();
    /**
     * Set by clear. The next step played then jumps straight to its end instead of animating, and
     * the flag resets.
     */
    private boolean cancelPending = false;

    public MarkerAnimQueue(Marker marker) {
        super();
        this.marker = marker;
    }

    public void clear() {
        // Empties only the pending steps; the step now playing runs to its end.
        synchronized (nodes) {
            nodes.clear();
            cancelPending = true;
        }
    }

    public void enqueue(List<RotatedPoint> points) {
        if (points == null || points.size() == 0 || this.marker == null) {
            return;
        }
        synchronized (nodes) {
            LatLng reqPosition; // 即将添加到队列中的第一个点的position
            float reqAngle;

            // New steps chain from the last pending step's end, else from the playing step's end,
            // else from the marker itself, so no gap appears between steps.
            if (nodes.size() > 0) {
                AnimNode lastNode = nodes.get(nodes.size() - 1);
                reqPosition = lastNode.endPosition;
                reqAngle = lastNode.endAngle;
            } else {
                if (currentNode != null) {
                    reqPosition = currentNode.endPosition;
                    reqAngle = currentNode.endAngle;
                } else {
                    synchronized (lock) {
                        reqPosition = this.marker.getPosition();
                        reqAngle = this.marker.getRotateAngle();
                    }
                }
            }
            float nextAngle = reqAngle; // 排在即将添加到队列中的第一个点之前的点的目标旋转角度

            for (int i = 0; i < points.size(); i++) {
                RotatedPoint newRotatedPoint = points.get(i);
                // Null points or positions are skipped, and the chain continues from the previous
                // end.
                if (newRotatedPoint == null || newRotatedPoint.position == null) {
                    continue;
                }
                AnimNode node = new AnimNode();
                node.startPosition = reqPosition;
                node.startAngle = reqAngle;
                node.endPosition = newRotatedPoint.position;
                // A step's heading is its direction of travel. A point's own rotateAngle only
                // matters for the last usable point, through nextAngle.
                node.endAngle = GeoMath.bearing(node.startPosition, node.endPosition);
                node.distance = (float) PointConverter.distance(reqPosition.latitude,
                        reqPosition.longitude, newRotatedPoint.position.latitude,
                        newRotatedPoint.position.longitude);
                nextAngle = newRotatedPoint.rotateAngle;
                nodes.add(node);
                reqPosition = node.endPosition;
                reqAngle = node.endAngle;
            }

            // 末尾节点只旋转到最终角度
            AnimNode node = new AnimNode();
            node.startPosition = reqPosition;
            node.startAngle = reqAngle;
            // Start and end coincide, so distance stays 0 and this step gets no share of the
            // distance-based time.
            node.endPosition = reqPosition;
            node.endAngle = nextAngle;

            nodes.add(node);
        }

        // Duration sharing runs later on the main thread, not on the caller's thread.
        scheduleMessage(3);
    }

    private void rebalance() {
        synchronized (nodes) {
            // A lone step gets the whole budget; with no steps there is nothing to share, and
            // playback is only kicked if idle.
            if (nodes.size() <= 1) {
                if (nodes.size() == 1) {
                    AnimNode node = nodes.get(0);
                    node.hasTurn = false;
                    node.duration = totalDuration;
                }
                if (busy == false) {
                    scheduleMessage(1);
                }
                return;
            }
            // Durations are zeroed so each rebalance shares time afresh over whatever is still
            // pending.
            for (int i = 0; i < nodes.size(); i++) {
                nodes.get(i).hasTurn = false;
                nodes.get(i).duration = 0;
            }
            removeBackTracks(); // 先处理回流节点。
            // 节点过多时逐步合并短节点
            if (nodes.size() > 5) {
                // The merge threshold grows from a fifth to a half of the longest step while more
                // than 10 steps remain; trimTail then keeps only the last 10.
                simplify(5);
                if (nodes.size() > 10) {
                    simplify(3);
                    if (nodes.size() > 10) {
                        simplify(2);
                        if (nodes.size() > 10) {
                            trimTail();
                        }
                    }
                }
            }
            int blankTime = 0;
            float sumDistance = 0;
            for (int i = 0; i < nodes.size(); i++) {
                AnimNode node = nodes.get(i);
                float angleTurned = GeoMath.normalizeAngleDiff(node.startAngle, node.endAngle);
                if (nodes.size() <= 3) {
                    node.hasTurn = (Math.abs((int) angleTurned) > 10);
                } else if (nodes.size() <= 5) {
                    node.hasTurn = (Math.abs((int) angleTurned) > 10)
                            && ((i == 0) || (i == nodes.size() - 1));
                } else {
                    node.hasTurn = (Math.abs((int) angleTurned) > 10) && (i == nodes.size() - 1);
                }
                node.hasTurn = false;
                if (node.hasTurn) {
                    node.duration = Math.abs((int) angleTurned) * 4;
                }
                blankTime += node.duration;
                sumDistance += node.distance;
            }
            // 剩余时长按距离比例分配给各节点
            int takenTime = totalDuration - blankTime;
            for (int i = 0; i < nodes.size(); i++) {
                AnimNode node = nodes.get(i);
                if (sumDistance != 0) {
                    // Example: pending distances 30, 70 and a final 0, with takenTime 10000, give
                    // 3000, 7000 and 0 ms; the compound assignment truncates to int. If every
                    // distance is 0, durations stay as set above.
                    node.duration += takenTime * node.distance / sumDistance;
                }
            }
        }

        // Starts playback only when idle. A step already animating picks up the rebalanced list
        // through message 2.
        if (busy == false) {
            scheduleMessage(1);
        }
    }

    private void removeBackTracks() {
        // Walks backwards from the step before the turn-only tail, so a removal never shifts an
        // unvisited index, and index 1 still exists when index 0 is folded.
        for (int i = nodes.size() - 2; i >= 0; --i) {
            AnimNode node = nodes.get(i);
            // A step shorter than 10 distance units whose heading change exceeds 10 degrees is
            // folded away. At index 0 it hands its start to the next step; elsewhere the previous
            // step is extended to its end, with bearing and distance recomputed.
            if (node.distance < 10
                    && Math.abs((int) GeoMath.normalizeAngleDiff(node.startAngle, node.endAngle)) > 10) {
                if (i == 0) {
                    // 第一个节点是回流节点。
                    AnimNode nextNode = nodes.get(1);
                    nextNode.startPosition = node.startPosition;
                    nextNode.startAngle = node.startAngle;
                    nextNode.distance = (float) PointConverter.distance(
                            nextNode.startPosition.latitude, nextNode.startPosition.longitude,
                            nextNode.endPosition.latitude, nextNode.endPosition.longitude);
                } else {
                    AnimNode lastNode = nodes.get(i - 1);
                    lastNode.endPosition = node.endPosition;
                    lastNode.endAngle = GeoMath
                            .bearing(lastNode.startPosition, lastNode.endPosition);
                    lastNode.distance = (float) PointConverter.distance(
                            lastNode.startPosition.latitude, lastNode.startPosition.longitude,
                            lastNode.endPosition.latitude, lastNode.endPosition.longitude);
                }
                nodes.remove(i);
            }
        }
    }

    private void trimTail() {
        // Example: with 14 steps, index 4 takes index 0's start, indices 3 down to 0 are removed,
        // and 10 remain, the first still beginning at the old start.
        AnimNode node = nodes.get(nodes.size() - 10);
        node.startPosition = nodes.get(0).startPosition;
        node.startAngle = nodes.get(0).startAngle;
        node.distance = (float) PointConverter.distance(node.startPosition.latitude,
                node.startPosition.longitude, node.endPosition.latitude, node.endPosition.longitude);
        for (int i = nodes.size() - 11; i >= 0; --i) {
            nodes.remove(i);
        }
    }

    private void simplify(int wndSize) {
        float mean = maxSegmentDistance();
        // Example: longest step 100 and wndSize 5 remove every step shorter than 20, except the
        // final turn-only step, merging each into its neighbor.
        for (int i = nodes.size() - 2; i >= 0; --i) {
            AnimNode node = nodes.get(i);
            // A merge works like removeBackTracks: a first step gives its start to the next step,
            // and any other step extends the one before it.
            if (node.distance < mean / wndSize) {
                if (i == 0) {
                    // 刚好删除了第1个节点
                    AnimNode nextNode = nodes.get(1);
                    nextNode.startPosition = node.startPosition;
                    nextNode.startAngle = node.startAngle;
                    nextNode.distance = (float) PointConverter.distance(
                            nextNode.startPosition.latitude, nextNode.startPosition.longitude,
                            nextNode.endPosition.latitude, nextNode.endPosition.longitude);
                } else {
                    AnimNode lastNode = nodes.get(i - 1);
                    lastNode.endPosition = node.endPosition;
                    lastNode.endAngle = GeoMath
                            .bearing(lastNode.startPosition, lastNode.endPosition);
                    lastNode.distance = (float) PointConverter.distance(
                            lastNode.startPosition.latitude, lastNode.startPosition.longitude,
                            lastNode.endPosition.latitude, lastNode.endPosition.longitude);
                }
                nodes.remove(i);
            }
        }
    }

    private float maxSegmentDistance() {
        // Needs at least one step; rebalance only calls it with more than five.
        float max = nodes.get(0).distance;
        for (int i = 0; i < nodes.size(); i++) {
            if (max < nodes.get(i).distance) {
                max = nodes.get(i).distance;
            }
        }
        return max;
    }

    private void playNext() {
        if (busy == false) {
            // busy is set before any return. Even when the queue is empty, busy is only cleared by
            // the message 2 posted below.
            busy = true;
            AnimNode node = null;
            synchronized (nodes) {
                while (true) {
                    if (nodes.size() == 0) {
                        scheduleMessage(2);
                        return;
                    }

                    node = nodes.remove(0);
                    // currentNode lets enqueue chain new steps after the step now playing.
                    currentNode = node;

                    // Null entries are skipped until a real step or an empty list is found.
                    if (node == null) {
                        continue;
                    } else {
                        break;
                    }
                }

                // 已取消时直接跳到节点终点
                if (cancelPending) {
                    synchronized (lock) {
                        if (marker != null) {
                            marker.setRotateAngle(node.endAngle);
                            marker.setPosition(node.endPosition);
                        }
                    }
                    scheduleMessage(2);
                    // Only the first step after a clear jumps. Example: MarkerMover's far-jump
                    // clear followed by an enqueue makes the new move step jump, and the turn step
                    // after it plays normally.
                    cancelPending = false;
                    return;
                }
            }

            // Runs outside the nodes lock; the end pose and duration come from the popped step.
            animateTo(node.endPosition, node.endAngle, node.duration);
        }
    }

    /**
     * animate to target position and rotate angle
     *
     * @param ll
     * @param rotate
     * @param duration duration in milliseconds
     */
    private void animateTo(LatLng ll, float rotate, int duration) {
        // A zero or negative duration, no target or no marker skips straight to message 2, so the
        // queue keeps draining.
        if (duration <= 0 || ll == null || marker == null) {
            scheduleMessage(2);
        } else {
            AnimationSet animSet = new AnimationSet(true);
            synchronized (lock) {
                // The heading is applied up front, so the marker turns at once and only the
                // position animates.
                marker.setRotateAngle(rotate);
            }
            TranslateAnimation translce = new TranslateAnimation(ll);
            animSet.addAnimation(translce);
            // An alpha from 1 to 1 makes no visible change.
            AlphaAnimation alpha = new AlphaAnimation(1f, 1f);
            animSet.addAnimation(alpha);
            animSet.setDuration(duration);
            marker.setAnimation(animSet);
            // The listener sets the exact end pose and posts message 2 when the animation ends.
            AnimEndListener listener = new AnimEndListener(this, rotate, ll);
            marker.setAnimationListener(listener);
            marker.startAnimation();
        }
    }

    final void scheduleMessage(int what) {
        // At most one message per code is pending at a time; repeated requests made before the
        // main thread handles it collapse into one.
        if (!uiHandler.hasMessages(what)) {
            uiHandler.sendEmptyMessage(what);
        }
    }

    /**
     * 1: 播放下一个节点；2: 上一个节点结束；3: 重新分配时长
     */
    class UiHandler extends Handler {
        public UiHandler() {
            // Bound to the main looper, so playNext, rebalance and changes to busy all run on the
            // UI thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    playNext();
                    break;
                case 2:
                    // Playback resumes only if steps are pending; otherwise it idles until the
                    // next rebalance posts message 1.
                    busy = false;
                    synchronized (nodes) {
                        if (nodes.size() > 0) {
                            playNext();
                        }
                    }
                    break;
                case 3:
                    rebalance();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One queued step: a move from the start pose to the end pose over duration ms. distance comes
     * from PointConverter and weights the step's share of the time.
     */
    class AnimNode {
        public float endAngle;
        public LatLng startPosition;
        public float startAngle;
        public LatLng endPosition;
        public int duration;
        public float distance;
        public boolean hasTurn;

        private AnimNode() {}
    }

}
