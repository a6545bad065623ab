/*
 * Tracks progress along a Route by keeping a remaining distance that is set from a type-7
 * BusPacket and drawn down as attach results move forward along the route points. start and update
 * feed it results, and advance subtracts point-to-point distances, resetting the match once
 * nothing remains. startSimulator runs a LocationSimulator whose fixes come back into advance on
 * the simulator's thread; update or an exhausted distance stops it.
 */
package unnamed;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;

import java.util.ArrayList;

public class MatchTracker {
    Route route;
    boolean matched;
    float remaining;
    /**
     * headingA averages result.confidence in update and headingB keeps its previous value;
     * SimulatorSourceImpl reads both as the simulator's speed.
     */
    float headingA;
    float headingB;
    private GeoPoint lastPoint;
    private int pointIndex;
    private LocationSimulator simulator;
    private boolean offRoute;

    public void setRoute(Route route) {
        reset();
        this.route = route;
    }

    public boolean isMatched() {
        return matched;
    }

    public boolean isOffRoute() {
        return offRoute;
    }

    public void start(AttachResult result, BusPacket packet) {
        matched = true;
        if (packet != null && packet.type == 7 && result != null && result.isValidAttach) {
            // Remaining distance is the packet's distance plus typeSevenValue, counted from the
            // attached point at prePointIndex.
            remaining = packet.distance + packet.typeSevenValue;
            pointIndex = result.prePointIndex;
            lastPoint = result.attached;
        }
    }

    public void update(AttachResult result, BusPacket packet) {
        // Any update while off route stops the simulator before the result is used.
        if (isOffRoute()) {
            stopSimulator();
        }
        if (matched && result != null) {
            headingB = headingA;
            // Below 0.5 the incoming confidence is taken as is; later values above 0.5 are
            // averaged in, e.g. 10 and 20 give 15.
            if (headingA < 0.5f) {
                headingA = result.confidence;
            } else if (result.confidence > 0.5f && !offRoute) {
                headingA = (headingA + result.confidence) / 2.0f;
            }
        }
        if (packet != null && packet.type == 7) {
            if (result != null && result.isValidAttach) {
                remaining = packet.distance + packet.typeSevenValue;
                pointIndex = result.prePointIndex;
                lastPoint = result.attached;
            }
        } else if (matched) {
            advance(result);
        }
    }

    public void startSimulator(AttachResult result, MatchResolver resolver) {
        if (result != null) {
            offRoute = true;
            SimulatorSourceImpl source = new SimulatorSourceImpl(this, result);
            SimulatorListenerImpl listener = new SimulatorListenerImpl(this, resolver);
            simulator = new LocationSimulator(source, listener);
        }
    }

    public void stopSimulator() {
        offRoute = false;
        if (simulator != null) {
            simulator.destroy();
            simulator = null;
        }
    }

    private void reset() {
        remaining = 0.0f;
        headingA = 0.0f;
        matched = false;
    }

    // Walks the route up to the attached point, consuming the remaining distance
    void advance(AttachResult result) {
        // Ignores results behind the current index, so the distance is only ever consumed forward.
        if (result == null || result.prePointIndex < pointIndex || route == null) {
            return;
        }
        ArrayList<GeoPoint> points = route.points;
        while (pointIndex < result.prePointIndex) {
            pointIndex++;
            if (points == null || pointIndex < 0 || pointIndex >= points.size()) {
                break;
            }
            GeoPoint next = points.get(pointIndex);
            if (lastPoint != null) {
                float dist = (float) PointConverter.distance(lastPoint, next);
                remaining -= dist;
            }
            // The negated test also treats NaN as exhausted; reaching zero clears the match and
            // stops the simulator.
            if (!(remaining > 0.0f)) {
                reset();
                stopSimulator();
                return;
            }
            lastPoint = next;
        }
        // E.g. remaining 100 and legs of 40 and 50 leave 10; an attached point 15 past the last
        // route point then gives -5 and resets.
        if (lastPoint != null) {
            float dist = (float) PointConverter.distance(lastPoint, result.attached);
            remaining -= dist;
        }
        if (!(remaining > 0.0f)) {
            reset();
            stopSimulator();
            return;
        }
        lastPoint = result.attached;
    }

    public interface MatchResolver {
        AttachResult resolve(LocationResult result);
    }
}
