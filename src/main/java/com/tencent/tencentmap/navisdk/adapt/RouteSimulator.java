/*
 * The constructor flattens the route polyline into segmentPoints, marking each segment start and
 * the final point as turns. The thread's run loop asks nextPoint for a position, sends it as a
 * LocationResult and sleeps for the delay from computeDelay. nextPoint refills pendingPoints
 * through advanceSegmentPoints with points interpolated about every 9 meters, then skips straight
 * points so that only turns and every eighth straight point are sent. Adding a LocationListener2
 * starts the thread, and removing it clears running so the loop stops after its current step.
 */
package com.tencent.tencentmap.navisdk.adapt;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteSegment;
import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationListener2;
import com.tencent.map.location.LocationResult;
import com.tencent.map.location.LocationStatusListener;

import java.util.ArrayList;

import unnamed.LocationSource2;
import unnamed.PointConverter;

/**
 * Emits simulated GPS fixes by walking along the points of a route.
 */
public class RouteSimulator extends Thread implements LocationSource2 {
    protected LocationStatusListener gpsStatusListener;
    protected LocationListener2 locationListener;
    private boolean running;
    private PathPoint lastPoint;
    /**
     * nextPoint discards non-turn points while fewer than stepLimit - 1 (7) have been taken in
     * that call, so on a straight the 8th point, about 72 m on, is returned.
     */
    private int stepLimit = 8;
    private int pointsEmitted;
    /**
     * A queue of interpolated points waiting to be sent; advanceSegmentPoints tops it up while it
     * holds fewer than 20.
     */
    private ArrayList<PathPoint> pendingPoints;
    private boolean reachedEnd = false;
    /**
     * Route vertices in order; isTurn marks a segment start offset or the last route point.
     */
    private ArrayList<SimPoint> segmentPoints;
    private int segmentIndex;
    /**
     * After this many straight steps since a turn vertex, interpolated points count as turns only
     * near the next turn.
     */
    private int straightLimit = 35;
    private int straightCount;
    private boolean waiting;
    /**
     * Multiplied by the 9 m spacing, this gives a 252 m approach radius in isNearStop.
     */
    private int approachFactor = 28;
    Route route = null;

    public RouteSimulator(final Route route) {
        this.segmentPoints = new ArrayList<SimPoint>();
        this.segmentIndex = 0;
        this.straightCount = 0;
        this.waiting = false;
        this.pendingPoints = new ArrayList<PathPoint>();
        this.route = route;
        // Runs while running is still false, since buildSegmentPoints returns immediately once
        // running is set.
        this.buildSegmentPoints();
    }
    
    /**
     * A Java thread can start only once, so start is called only in state NEW. waiting is cleared
     * under the same monitor that waitIfPaused blocks on.
     */
    @Override
    public void addListener(final LocationListener2 locationListener) {
        this.locationListener = locationListener;
        if (!this.running) {
            this.running = true;
            synchronized (this) {
                this.waiting = false;
            }
            if (this.getState() == Thread.State.NEW) {
                this.start();
            }
        }
    }
    
    @Override
    public void addListener(final LocationStatusListener gpsStatusListener) {
        // A new status listener is told status 3 at once.
        this.gpsStatusListener = gpsStatusListener;
        if (this.gpsStatusListener != null) {
            this.gpsStatusListener.onStatusChanged(3);
        }
    }
    
    @Override
    public void removeListener(final LocationListener2 locationListener) {
        this.locationListener = null;
        // With running false, run leaves its loop after the current sleep.
        this.running = false;
    }
    
    @Override
    public void removeListener(final LocationStatusListener locationListener) {
        this.gpsStatusListener = null;
    }
    
    @Override
    public double getSpeed() {
        // Fixed value matching the speed put into every emitted fix.
        return 30.0;
    }
    
    @Override
    public void run() {
        while (this.running) {
            final PathPoint nextPoint = this.nextPoint();
            // Running stops only when the queue is empty and no point came back. A null point
            // skips the emit block, so this pass does nothing more.
            if (this.pendingPoints.isEmpty() && nextPoint == null) {
                this.running = false;
            }
            if (nextPoint != null && nextPoint.point != null) {
                // Called once per emitted point because it also records that point as lastPoint.
                final long computeDelay = this.computeDelay(nextPoint);
                final LocationResult locationResult = new LocationResult();
                locationResult.status = 2;
                locationResult.speed = 30.0;
                locationResult.direction = nextPoint.bearing;
                // DoublePoint holds longitude in x and latitude in y.
                locationResult.latitude = nextPoint.point.y;
                locationResult.longitude = nextPoint.point.x;
                locationResult.timestamp = System.currentTimeMillis();
                locationResult.accuracyRevised = 0.0;
                locationResult.accuracy = 0.0;
                // The listener is read once into a local, so removeListener nulling the field
                // between the check and the call cannot cause a null dereference.
                final LocationListener2 listener = this.locationListener;
                if (listener != null) {
                    listener.onLocationChanged(locationResult);
                }
                try {
                    if (computeDelay > 0L) {
                        Thread.sleep(computeDelay);
                    }
                    else {
                        Thread.sleep(1000L);
                    }
                }
                catch (InterruptedException ex) {}
                // Checked after each sleep, so a pause takes effect between fixes.
                this.waitIfPaused();
            }
        }
    }
    
    // Stretches the delay on moderate bearing changes (between 2 and 10 degrees).
    private long computeDelay(final PathPoint pathPoint) {
        long v1 = 1000L;
        if (pathPoint.isVertex && this.lastPoint != null && (!this.reachedEnd || this.pointsEmitted <= this.stepLimit * 2)) {
            // The remainder is taken before abs, so bearings 350 and 5 give 345 and fall in the
            // 10-or-more branch.
            final float n = Math.abs((pathPoint.bearing - this.lastPoint.bearing) % 360.0f);
            if (n >= 10.0f) {
                v1 = 1000L;
            }
            else if (!(n >= 2.0f)) {
                v1 = 1000L;
            }
            else {
                // For a 5-degree change, 5 × 1000 / 10 = 500, which Math.max raises to 1000.
                final float n2 = n * 1000.0f;
                v1 = 10L;
                v1 = (long)Math.max(n2 / v1, 1000L);
            }
        }
        // Updated for every point, vertex or not, so the next comparison uses the previously
        // emitted point.
        this.lastPoint = pathPoint;
        return v1;
    }
    
    /**
     * Works segment by segment until at least 20 points are queued or only the last vertex
     * remains. The bearing n carries over, so the final point reuses the last segment's bearing.
     */
    private void advanceSegmentPoints() {
        final float[] array = new float[10];
        float n = 0.0f;
        while (this.segmentIndex < this.segmentPoints.size() - 1 && this.pendingPoints.size() < 20) {
            final SimPoint simPoint = this.segmentPoints.get(this.segmentIndex);
            final SimPoint simPoint2 = this.segmentPoints.get(this.segmentIndex + 1);
            // Repeated vertices are skipped, and a turn flag moves forward so it is not lost with
            // the skipped copy.
            if (simPoint2.point.equals(simPoint.point)) {
                if (simPoint.isTurn && !simPoint2.isTurn) {
                    simPoint2.isTurn = true;
                }
                ++this.segmentIndex;
            }
            else {
                final double n2 = simPoint.point.getLatitudeE6() / 1000000.0;
                final double n3 = simPoint.point.getLongitudeE6() / 1000000.0;
                // The call fills index 0, read here as distance, and index 1, read as bearing.
                PointConverter.distanceAndBearing(n2, n3, simPoint2.point.getLatitudeE6() / 1000000.0, simPoint2.point.getLongitudeE6() / 1000000.0, array);
                final float n4 = array[0];
                n = array[1];
                // Normalizes negative bearings into the range 0 to 360.
                while (n < 0.0f) {
                    n += 360.0f;
                }
                final PathPoint pathPoint = new PathPoint();
                pathPoint.point = new DoublePoint(n3, n2);
                pathPoint.bearing = n;
                pathPoint.isTurn = simPoint.isTurn;
                // Only vertices can be isVertex, so computeDelay looks at bearing changes at route
                // vertices alone.
                pathPoint.isVertex = simPoint.isTurn;
                this.pendingPoints.add(pathPoint);
                if (simPoint.isTurn) {
                    this.straightCount = 0;
                }
                else {
                    ++this.straightCount;
                }
                final SimPoint go = this.findNextStop();
                // Interpolate a point roughly every 9 meters along the segment.
                final int n5 = (int)(n4 / 9.0f);
                if (n5 > 0) {
                    final double n6 = simPoint2.point.getLatitudeE6() - simPoint.point.getLatitudeE6();
                    final double n7 = simPoint2.point.getLongitudeE6() - simPoint.point.getLongitudeE6();
                    // Per-step deltas stay in integer-degree-times-a-million units and are divided
                    // by one million only when building each point.
                    final double n8 = n6 / n5;
                    final double n9 = n7 / n5;
                    // Inserts n5 - 1 points at fractions 1/n5 to (n5 - 1)/n5, because the
                    // segment's end vertex is queued as the next segment's start. A 40 m segment
                    // gives n5 = 4 and three inner points; under 18 m, none.
                    for (int i = 0; i < n5 - 1; ++i) {
                        final double n10 = simPoint.point.getLatitudeE6() + (i + 1) * n8;
                        final double n11 = simPoint.point.getLongitudeE6() + (i + 1) * n9;
                        final PathPoint pathPoint2 = new PathPoint();
                        pathPoint2.point = new DoublePoint(n11 / 1000000.0, n10 / 1000000.0);
                        pathPoint2.bearing = n;
                        // Near a turn this flag forces the point to be emitted instead of skipped.
                        pathPoint2.isTurn = this.isNearStop(pathPoint2.point, go);
                        pathPoint2.isVertex = false;
                        ++this.straightCount;
                        this.pendingPoints.add(pathPoint2);
                    }
                }
                ++this.segmentIndex;
            }
        }
        // The last vertex is queued once as a turn and vertex. segmentIndex moves past the end, so
        // later refills add nothing.
        if (this.segmentIndex == this.segmentPoints.size() - 1) {
            final SimPoint simPoint3 = this.segmentPoints.get(this.segmentIndex);
            final PathPoint pathPoint3 = new PathPoint();
            pathPoint3.point = new DoublePoint(simPoint3.point.getLongitudeE6() / 1000000.0, simPoint3.point.getLatitudeE6() / 1000000.0);
            pathPoint3.bearing = n;
            pathPoint3.isTurn = true;
            pathPoint3.isVertex = true;
            this.pendingPoints.add(pathPoint3);
            ++this.segmentIndex;
        }
    }
    
    /**
     * Returns the first turn after the current vertex, or null when none remains.
     */
    private SimPoint findNextStop() {
        for (int i = this.segmentIndex + 1; i < this.segmentPoints.size(); ++i) {
            final SimPoint simPoint = this.segmentPoints.get(i);
            if (simPoint.isTurn) {
                return simPoint;
            }
        }
        return null;
    }
    
    private PathPoint nextPoint() {
        this.advanceSegmentPoints();
        PathPoint pathPoint = null;
        // The skip count restarts on every call, so each call can drop up to seven straight points
        // before returning one.
        this.pointsEmitted = 0;
        while (this.pendingPoints.size() > 0 && pathPoint == null) {
            pathPoint = this.pendingPoints.remove(0);
            if (pathPoint != null) {
                // Non-turn points are dropped until enough points have been passed.
                if (!pathPoint.isTurn && (this.reachedEnd || this.pointsEmitted < this.stepLimit - 1)) {
                    pathPoint = null;
                }
                ++this.pointsEmitted;
            }
        }
        // Refills again after taking points, keeping the queue near 20 for the next call.
        this.advanceSegmentPoints();
        return pathPoint;
    }
    
    /**
     * Each segment's start offset becomes a turn, with the points before it added as non-turns,
     * then the tail is added with the last point as a turn. With 6 points and offsets 0 and 3,
     * this gives P0 turn, P1, P2, P3 turn, P4, P5 turn.
     */
    private void buildSegmentPoints() {
        if (this.running) {
            return;
        }
        if (this.route == null) {
            return;
        }
        final ArrayList<RouteSegment> segments = this.route.segments;
        if (segments == null || segments.size() == 0) {
            return;
        }
        final ArrayList<GeoPoint> points = this.route.points;
        if (points == null || points.size() == 0) {
            return;
        }
        int v2 = 0;
        int v = 0;
        for (int i = 0; i < segments.size(); ++i) {
            final RouteSegment routeSegment = segments.get(i);
            if (routeSegment != null) {
                v2 = routeSegment.getStartOffset();
                // Offsets that repeat, go backwards or lie past the last point are ignored.
                if (v2 >= v && v2 < points.size() && v <= v2) {
                    while (v < v2) {
                        final SimPoint simPoint = new SimPoint();
                        simPoint.point = points.get(v);
                        simPoint.isTurn = false;
                        this.segmentPoints.add(simPoint);
                        ++v;
                    }
                    final SimPoint simPoint2 = new SimPoint();
                    simPoint2.point = points.get(v);
                    simPoint2.isTurn = true;
                    this.segmentPoints.add(simPoint2);
                    v = v2 + 1;
                }
            }
        }
        // If the last offset was the last point, v equals the size and nothing more is added,
        // since that point is already a turn.
        if (v < points.size()) {
            int j;
            for (j = v; j < points.size() - 1; ++j) {
                final SimPoint simPoint3 = new SimPoint();
                simPoint3.point = points.get(j);
                simPoint3.isTurn = false;
                this.segmentPoints.add(simPoint3);
            }
            final SimPoint simPoint4 = new SimPoint();
            simPoint4.point = points.get(points.size() - 1);
            simPoint4.isTurn = true;
            this.segmentPoints.add(simPoint4);
            v = j + 1;
        }
    }
    
    /**
     * While waiting is set, blocks on this object's monitor until a notify on this object or an
     * interrupt.
     */
    private void waitIfPaused() {
        synchronized (this) {
            if (this.waiting) {
                try {
                    this.wait();
                }
                catch (InterruptedException ex) {}
            }
        }
    }
    
    /**
     * True for any point while straightCount is at most 35. After that, true only within 252 m of
     * the next turn, and false when no turn remains.
     */
    private boolean isNearStop(final DoublePoint doublePoint, final SimPoint simPoint) {
        boolean b = true;
        if (this.straightCount <= this.straightLimit) {
            return b;
        }
        final float[] array = new float[10];
        if (simPoint == null) {
            return false;
        }
        if (!simPoint.isTurn) {
            return false;
        }
        PointConverter.distanceAndBearing(simPoint.point.getLatitudeE6() / 1000000.0, simPoint.point.getLongitudeE6() / 1000000.0, doublePoint.y, doublePoint.x, array);
        if (array[0] <= this.approachFactor * 9.0f) {
            return true;
        }
        return false;
    }
    
    /**
     * A point ready to emit. isTurn exempts it from skipping in nextPoint, and isVertex marks a
     * route vertex for computeDelay.
     */
    class PathPoint
    {
        DoublePoint point;
        float bearing;
        boolean isTurn;
        boolean isVertex;

        private PathPoint() {}
    }
    
    /**
     * One route vertex. Equality compares the point and both shift values.
     */
    class SimPoint
    {
        GeoPoint point;
        boolean isTurn;
        double shiftX;
        double shiftY;
        
        public SimPoint() {}
        
        @Override
        public boolean equals(final Object o) {
            if (o instanceof SimPoint) {
                final SimPoint simPoint = (SimPoint)o;
                return this.point.equals(simPoint.point) && this.shiftX == simPoint.shiftX && this.shiftY == simPoint.shiftY;
            }
            return false;
        }
    }
}
