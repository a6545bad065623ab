/*
 * Serves a LocationSimulator from a MatchTracker's route and the AttachResult that started
 * simulation; points stop once the tracker is unmatched or its remaining distance is used up.
 */
package unnamed;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

class SimulatorSourceImpl implements LocationSimulator.SimulatorSource {
    final MatchTracker tracker;
    final AttachResult attachResult;

    SimulatorSourceImpl(MatchTracker tracker, AttachResult attachResult) {
        this.tracker = tracker;
        this.attachResult = attachResult;
    }

    @Override
    public int getSpeed() {
        if (tracker.headingB <= 5.0f) {
            // Speed is never below 5: e.g. headingB 3 and headingA 2.7 give 5, while headingB 12.8
            // gives 12.
            return Math.max(5, (int)tracker.headingA);
        }
        return (int)tracker.headingB;
    }

    @Override
    public GeoPoint getPoint(int index) {
        GeoPoint point = null;
        if (tracker.matched && tracker.remaining > 0.0f && tracker.route != null) {
            ArrayList<GeoPoint> points = tracker.route.points;
            // Skips null entries and returns the first point at or after index, or null past the
            // end.
            while (point == null && points != null && points.size() > 0 && index >= 0 && index < points.size()) {
                point = points.get(index);
                index++;
            }
        }
        return point;
    }

    @Override
    public GeoPoint getEndPoint() {
        return attachResult.attached;
    }

    @Override
    public int getIndex() {
        int index = attachResult.prePointIndex;
        return index < 0 ? 0 : index;
    }

    @Override
    public long getStartTime() {
        return attachResult.timestamp;
    }
}
