package unnamed;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

/**
 * The road attributes of one route segment (RouteDetail.getExtraInfo), as the route answer gives
 * them: turn and lane data, limits, the segment's tips and branch points.
 */
public class RoadInfo {

    /** A branch point: where the road forks, with its pattern and arrow images. */
    public static class BrPoint {
        public String pattern;
        public String arrow;
        public GeoPoint point;
    }

    public int intersectionType;
    public int limitHeight;
    public int limitSpeed;
    public int maxLanes;
    public int minLanes;
    public int gradeId;
    public int actionLength;
    public int roadWidth;
    public int enterAction;
    public int formId;
    public int prevInterDist;
    public String accessorialInfo;
    public int ssType;
    public int speed;
    public final ArrayList<BusPacket> tips = new ArrayList<BusPacket>();
    public final ArrayList<String> viewUrls = new ArrayList<String>();
    public final ArrayList<BrPoint> brPoints = new ArrayList<BrPoint>();
    public final ArrayList<String> roadNames = new ArrayList<String>();
}
