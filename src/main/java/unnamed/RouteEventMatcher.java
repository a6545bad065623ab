/*
 * Merges traffic events into a route's polyline so that each event's start and end points become
 * vertices, and describes the result as typed runs. matchEvents caches the Route by ID and calls
 * buildMatch, which fills three outputs: the new point list, a flat list of (type, first index,
 * last index) triples, and an array mapping each original point index to its new index. After a
 * successful match the mapping is kept, so getSegmentIndex can translate later positions; a change
 * of route ID clears it. mapEventType and isSameLocation are helpers used during the build.
 */
package unnamed;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteEventMatcher {

    /**
     * Route whose points were last matched; it is replaced only when the route ID changes.
     */
    private Route route;
    /**
     * For each original point index, its index in matchedPoints; entries that are never written
     * stay 0.
     */
    private int[] indexMap;
    private ArrayList<GeoPoint> matchedPoints;

    /**
     * Returns null when the route has fewer than two points, when there are no events, when the
     * build fails or when any exception occurs. The cache is updated only on success. The method
     * is synchronized, so concurrent calls can't mix cached state.
     */
    public synchronized MatchResult matchEvents(Route target, List<TrafficEvent> events) {
        if (target == null || target.points == null || target.points.size() < 2) {
            return null;
        }

        // Compares IDs with null handling. When they match, the earlier Route object and its
        // points are kept even if target is a different object.
        if (this.route == null || (this.route.getRouteId() == null ? target.getRouteId() != null
                : !this.route.getRouteId().equals(target.getRouteId()))) {
            this.route = target;
            indexMap = null;
            matchedPoints = null;
        }

        int[] map;
        ArrayList<GeoPoint> newPoints;
        ArrayList<Integer> traffics;

        try {
            if (events == null || events.size() == 0) {
                return null;
            }
            // Sized to the route's point count, so every original index has a slot.
            map = new int[this.route.points.size()];
            newPoints = new ArrayList<GeoPoint>();
            traffics = new ArrayList<Integer>();

            if (!buildMatch(this.route.points, events, newPoints, traffics, map)
                    || newPoints == null || traffics == null
                    || newPoints.size() <= 0 || traffics.size() <= 0) {
                return null;
            }
        } catch (Exception ignored) {
            return null;
        }

        // Stored only after a complete build, so a failed attempt leaves the last good mapping in
        // place for getSegmentIndex.
        this.indexMap = map;
        this.matchedPoints = newPoints;

        MatchResult result = new MatchResult();
        result.routeId = this.route.getRouteId();
        result.points = newPoints;
        result.indices = traffics;
        return result;
    }

    /**
     * Translates an original point index into its index in the last matched polyline. Out-of-range
     * indices, or no match yet, give 0.
     */
    public int getSegmentIndex(int pointIndex) {
        if (indexMap != null && pointIndex >= 0 && pointIndex < indexMap.length) {
            return indexMap[pointIndex];
        }
        return 0;
    }

    /**
     * Walks the events in order. It copies original points up to each event, inserts the event's
     * start and end points where they differ from existing vertices, and appends one triple per
     * run; idxOffset counts inserted points, so original index i lands at i + idxOffset. Example:
     * five points and one type 0 event from 1 to 3, whose start differs from p1 and whose end
     * equals p3, give p0,p1,S,p2,p3,p4, triples (0,0,1),(0,1,2),(1,2,4),(0,4,5) and a map of
     * 0,1,3,4,5.
     */
    private boolean buildMatch(ArrayList<GeoPoint> points, List<TrafficEvent> events,
                               ArrayList<GeoPoint> newPoints,
                               ArrayList<Integer> traffics,
                               int[] map) {
        if (points == null || points.size() < 2 || newPoints == null || traffics == null ||
                events == null || events.size() == 0) {
            return false;
        }

        // The first route vertex always opens the new list at index 0.
        newPoints.add(points.get(0));
        map[0] = 0;
        GeoPoint lastPoint = new GeoPoint(points.get(0));
        int lastClose = 0;
        int idxOffset = 0;

        for (int i = 0; i < events.size(); i++) {
            TrafficEvent event = events.get(i);
            // Only line-shaped events (shapeType 1) of types 0, 1 and 12 are merged; all others
            // are skipped.
            if (event.shapeType != 1 || (event.eventType != 0
                    && event.eventType != 1 &&
                    event.eventType != 12)) {

                continue;
            }

            int startIndex = event.coorStart;
            int endIndex = event.coorEnd;
            // Points after the last closed index, up to the event start, are emitted as a type-0
            // free run. If startIndex is not beyond lastClose, no points are copied and no run is
            // added.
            if (startIndex > lastClose) {
                int i1;
                for (i1 = lastClose + 1; i1 <= startIndex; i1++) {
                    newPoints.add(points.get(i1));
                    map[i1] = i1 + idxOffset;
                }
                traffics.add(0);
                traffics.add(lastClose + idxOffset);
                traffics.add(startIndex + idxOffset);
                lastPoint.setGeoPoint(points.get(startIndex));
                lastClose = startIndex;
            }

            // The event's own start point is inserted unless it coincides with the last emitted
            // vertex. The short gap to it becomes a type-0 run and shifts every later index by
            // one.
            if (!isSameLocation(lastPoint, event.startPoint)) {
                newPoints.add(event.startPoint);
                traffics.add(0);
                traffics.add(lastClose + idxOffset);
                idxOffset++;
                traffics.add(lastClose + idxOffset);
                lastPoint.setGeoPoint(event.startPoint);
            }

            // Multi-point event: its route points are copied and one run of the mapped type covers
            // them.
            if (endIndex > startIndex) {
                int trafficType = mapEventType(event.eventType, event.speed);
                int i1;
                for (i1 = startIndex + 1; i1 <= endIndex; i1++) {
                    newPoints.add(points.get(i1));
                    map[i1] = i1 + idxOffset;
                }
                traffics.add(trafficType);
                traffics.add(startIndex + idxOffset);
                traffics.add(endIndex + idxOffset);

                lastClose = endIndex;
                // When the event ends between route vertices, its end point is appended and the
                // run is extended by one more index.
                if (!isSameLocation(points.get(endIndex), event.endPoint)) {
                    newPoints.add(event.endPoint);
                    traffics.add(trafficType);
                    traffics.add(endIndex + idxOffset);
                    idxOffset++;
                    traffics.add(endIndex + idxOffset);
                }
                lastPoint.setGeoPoint(event.endPoint);
            } else if (startIndex == endIndex) {
                int trafficType = mapEventType(event.eventType, event.speed);

                newPoints.add(event.endPoint);
                traffics.add(trafficType);
                traffics.add(startIndex + idxOffset);
                traffics.add(startIndex + idxOffset + 1);
                idxOffset++;
                lastPoint.setGeoPoint(event.endPoint);
                lastClose = startIndex;
            }
        }
        // Points after the last event form a closing free run. This is skipped when no run was
        // emitted, so if every event was filtered out only the first point remains and buildMatch
        // returns false.
        if (points.size() - 1 > lastClose && traffics.size() > 0) {
            for (int i = lastClose + 1; i < points.size(); i++) {
                newPoints.add(points.get(i));
                map[i] = i + idxOffset;
            }
            traffics.add(0);
            traffics.add(lastClose + idxOffset);
            traffics.add(points.size() + idxOffset - 1);
        }
        return !(newPoints.size() == 0 || traffics.size() == 0);
    }

    private boolean isSamePoint(double startLon, double startLat, double endLon, double endLat) {
        double dx = Math.abs(endLon - startLon);
        double dy = Math.abs(endLat - startLat);
        // Both axes must differ by less than one millionth of a degree, which is less than one E6
        // unit.
        return dx < 0.000001 && dy < 0.000001;
    }

    private boolean isSameLocation(GeoPoint first, GeoPoint last) {
        return isSamePoint(first.getLongitudeE6() / 1E6, first.getLatitudeE6() / 1E6,
                last.getLongitudeE6() / 1E6,
                last.getLatitudeE6() / 1E6);
    }

    /**
     * 事件转自定义类型
     *
     * @param eventType 事件类型
     * @param speed 速度
     * @return 事件类型
     */
    private int mapEventType(int eventType, int speed) {
        // Type 0 maps to 1 and type 1 maps to 2. Every other type, including 12, becomes 0, the
        // same value used for free runs.
        int type = 0;
        switch (eventType) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
        }
        return type;
    }

    /**
     * Inner class. points is the merged polyline, and indices is its flat list of (type, start,
     * end) triples.
     */
    public class MatchResult {

        public String routeId;
        public ArrayList<GeoPoint> points;
        public ArrayList<Integer> indices;
    }
}
