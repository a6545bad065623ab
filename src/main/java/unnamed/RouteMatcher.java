package unnamed;

import com.tencent.map.ama.navigation.data.NavDataRecord;
import com.tencent.map.ama.navigation.data.NavigationCallback;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The car navigator's route matcher. It keeps the route line, attaches each fix to the nearest
 * point of the line within ATTACH_RADIUS metres, tells its owner when a fix leaves the route
 * (NavView.show starts the re-plan) and measures distances along the route. The native engine
 * runs beside it and asks the owner for navigation data.
 */
public class RouteMatcher implements NavigationCallback {
    static final double ATTACH_RADIUS = 50;
    private static final double METRES_PER_DEGREE = 111195;

    private final NavigationEngine engine = new NavigationEngine();
    private NavView owner;
    private Route route;
    private List<GeoPoint> points = new ArrayList<GeoPoint>();
    /** Metres along the line from its first point to each point. */
    private double[] along = new double[0];
    /** 0 before the first fix, 1 on the route, 2 off it. */
    private int state;

    public RouteMatcher(NavConfig2 context) {
    }

    public void setOwner(NavView view) {
        owner = view;
    }

    public void start() {
        engine.setCallback(this);
        engine.initEngine();
    }

    public void stop() {
        engine.destroyEngine();
    }

    public void reset() {
        state = 0;
    }

    public int getState() {
        return state;
    }

    public void applyRoute(Route route, int type) {
        this.route = route;
        setPoints(route.points);
    }

    public void setPoints(ArrayList<GeoPoint> line) {
        points = line == null ? new ArrayList<GeoPoint>() : line;
        along = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            along[i] = along[i - 1] + distance(points.get(i - 1), points.get(i));
        }
        state = 0;
    }

    /** Each traffic event on the route goes to the owner. */
    public void setTrafficEvents(ArrayList<TrafficEvent> events) {
        for (TrafficEvent event : events) {
            owner.addEvent(event);
        }
    }

    public MatchOutcome matchPrimary(RoutePoint fix, int status) {
        return match(fix);
    }

    public MatchOutcome matchFallback(RoutePoint fix, int status) {
        return match(fix);
    }

    /** Metres along the route to a point that lies after route point pointIndex. */
    public int distanceBetween(int pointIndex, GeoPoint point) {
        if (pointIndex < 0 || pointIndex >= points.size()) {
            return 0;
        }
        double extra = point == null ? 0 : distance(points.get(pointIndex), point);
        return (int) Math.round(along[pointIndex] + extra);
    }

    /** Metres along the route to the start of a traffic event. */
    public int eventOffset(TrafficEvent event) {
        if (along.length == 0) {
            return 0;
        }
        int index = Math.max(0, Math.min(event.coorStart, along.length - 1));
        return (int) Math.round(along[index]);
    }

    private MatchOutcome match(RoutePoint fix) {
        MatchOutcome outcome = new MatchOutcome();
        outcome.info = new RouteLocationSnapshot();
        if (points.size() < 2 || fix == null || fix.location == null) {
            return outcome;
        }
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        double bestT = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            double[] p = local(points.get(i), fix.location);
            double[] q = local(points.get(i + 1), fix.location);
            double dx = q[0] - p[0];
            double dy = q[1] - p[1];
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, -(p[0] * dx + p[1] * dy) / len2));
            double d = Math.hypot(p[0] + t * dx, p[1] + t * dy);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
                bestT = t;
            }
        }
        if (bestDistance > ATTACH_RADIUS) {
            boolean left = state != 2;
            state = 2;
            if (left && owner != null) {
                owner.show();
            }
            return outcome;
        }
        state = 1;
        GeoPoint a = points.get(best);
        GeoPoint b = points.get(best + 1);
        outcome.info.index = best;
        outcome.info.attached = new GeoPoint(
                (int) Math.round(a.getLatitudeE6() + bestT * (b.getLatitudeE6() - a.getLatitudeE6())),
                (int) Math.round(a.getLongitudeE6() + bestT * (b.getLongitudeE6() - a.getLongitudeE6())));
        double[] v = local(b, a);
        outcome.info.direction = (float) ((Math.toDegrees(Math.atan2(v[0], v[1])) + 360) % 360);

        RouteGuidanceEventPoint guidance = new RouteGuidanceEventPoint();
        guidance.type = 1;
        guidance.segmentIndex = RouteUtil.getSegmentIndex(route, best);
        double here = distanceBetween(best, outcome.info.attached);
        double total = along[along.length - 1];
        int next = nextSegmentStart(guidance.segmentIndex);
        guidance.distance = (int) Math.round(Math.max(0, (next < 0 ? total : along[next]) - here));
        guidance.totalDistanceLeft = (int) Math.round(Math.max(0, total - here));
        outcome.guidance = guidance;
        outcome.point = new BusPacket();
        outcome.point.mapPoint = outcome.info.attached;
        return outcome;
    }

    private int nextSegmentStart(int segmentIndex) {
        if (route == null || route.segments == null || segmentIndex + 1 >= route.segments.size()) {
            return -1;
        }
        int start = route.segments.get(segmentIndex + 1).getStartOffset();
        return start >= 0 && start < along.length ? start : -1;
    }

    /** The point in metres east and north of the origin. */
    private static double[] local(GeoPoint point, GeoPoint origin) {
        double cos = Math.cos(Math.toRadians(origin.getLatitudeE6() / 1e6));
        return new double[]{
                (point.getLongitudeE6() - origin.getLongitudeE6()) / 1e6 * METRES_PER_DEGREE * cos,
                (point.getLatitudeE6() - origin.getLatitudeE6()) / 1e6 * METRES_PER_DEGREE};
    }

    private static double distance(GeoPoint a, GeoPoint b) {
        double[] v = local(a, b);
        return Math.hypot(v[0], v[1]);
    }

    /** The engine's data queries go to the owner; its other calls need no answer. */
    @Override
    public boolean onNavCallback(int action, int status, String key, byte[] data) {
        if (action == 1 && owner != null) {
            return owner.bind(NavDataRecord.parse(key, data)) == 1;
        }
        return false;
    }
}
