package unnamed;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteSegment;

/** Route helpers of the navigation engine. */
public class RouteUtil {

    /**
     * The index of the segment a route point lies in: the last segment that starts at or before
     * the point; 0 when the route has no segments.
     */
    public static int getSegmentIndex(Route route, int pointIndex) {
        int index = 0;
        if (route == null || route.segments == null) {
            return index;
        }
        for (int i = 0; i < route.segments.size(); i++) {
            RouteSegment segment = route.segments.get(i);
            if (segment != null && segment.getStartOffset() <= pointIndex) {
                index = i;
            }
        }
        return index;
    }
}
