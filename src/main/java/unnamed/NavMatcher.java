/*
 * Wraps a native WalkEngine that matches locations to a walking route. Route geometry and segment
 * headers are turned into projected point arrays and serialized byte records before they reach the
 * engine, and each location request is serialized the same way, with the engine's output buffers
 * parsed back into a NavigationData. The engine reports back through onNavCallback, which forwards
 * data queries and session start and stop to one NavDataCallback and, after a stop, ignores
 * further calls until resetMatcher or resumeMatching runs. Every public method is synchronized on
 * the matcher.
 */
package unnamed;

import android.graphics.Point;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Java接口——路线匹配引擎
 * <p>包含引擎的路线匹配方法
 */
public class NavMatcher
        implements com.tencent.map.ama.navigation.data.NavigationCallback
{

    private WalkEngine nativeMatcher;

    private NavDataCallback listener;
    /**
     * Set when the engine reports a session stop (action 7); while it is true, onNavCallback
     * returns true without calling the listener.
     */
    private boolean suspended;

    public NavMatcher()
    {
        this.nativeMatcher = new WalkEngine();
        this.suspended = false;
    }

    /**
     * Runs before matchRoute for each new navigation: it re-initialises the engine, sets the GPS
     * tolerance radius to 50, turns heading use off and lifts any suspension.
     */
    public synchronized void resetMatcher()
    {
        this.nativeMatcher.init();
        this.nativeMatcher.setGpsTolerantRadius(50);
        this.nativeMatcher.setUsingHeading(false);
        this.suspended = false;
    }

    public synchronized void releaseMatcher()
    {
        this.nativeMatcher.destroy();
    }

    /**
     * Also registers this object as the engine's callback, so engine events reach l only through
     * onNavCallback.
     */
    public synchronized void setListener(NavDataCallback l)
    {
        this.listener = l;
        this.nativeMatcher.setWalkCallback(this);
    }

    /**
     * Returns 0 without calling the engine when the route, its points or its segments are null, or
     * when its type is not 2; otherwise it returns whatever setWalkData returns.
     */
    public synchronized int matchRoute(Route route, int locType)
    {
        if (route == null)
            return 0;

        if (route.points == null || route.segments == null)
            return 0;
        if (route.type != 2)
            return 0;

        int pointSize = route.points.size();
        int[] xCoord = new int[pointSize];
        int[] yCoord = new int[pointSize];
        // Each GeoPoint is projected by PointConverter into parallel x and y arrays, so index i in
        // both arrays is route point i.
        for (int i = 0; i < pointSize; i++)
        {
            GeoPoint p = route.points.get(i);
            Point mPoint = PointConverter.toPoint(p);
            xCoord[i] = mPoint.x;
            yCoord[i] = mPoint.y;
        }

        ArrayList<RouteFileHeader> segmentList = new ArrayList<RouteFileHeader>();
        ArrayList<SegmentInfo> segmentInfoList = new ArrayList<SegmentInfo>();

        // 转换路线段到RouteFileHeader
        int segmentSize = route.segments.size();
        for (int i = 0; i < segmentSize; i++)
        {
            // 转换每段独立的segment,类型为0
            com.tencent.map.ama.route.data.RouteDetailExtra detail = (com.tencent.map.ama.route.data.RouteDetailExtra) route.segments.get(i);
            RouteFileHeader header = new RouteFileHeader();
            header.name = detail.text;
            header.type = 0;
            header.lengthA = detail.getStartOffset();
            header.lengthB = detail.category;
            header.label = detail.label;// 道路名称
            header.flagB = i;// 当前段落所在index

            segmentList.add(header);

            // 转换当前段的附加信息
            if (detail.extraSegments != null)
            {
                for (com.tencent.map.ama.route.data.ExtraSegment item : detail.extraSegments)
                {
                    SegmentInfo segmentInfo = new SegmentInfo();
                    // The header for this segment was just appended, so size minus 1 equals i and
                    // links each extra record to its own header.
                    segmentInfo.segmentIndex = segmentList.size() - 1;// 当前段索引
                    segmentInfo.pointIndex = item.startIndex;
                    segmentInfo.text = item.type;
                    segmentInfoList.add(segmentInfo);
                }
            }
        }

        // Headers and extra records are sent as arrays of serialized rows, with their counts
        // passed beside them.
        byte[][] segmentBytes = new byte[segmentList.size()][];
        for (int i = 0; i < segmentList.size(); i++)
            segmentBytes[i] = segmentList.get(i).toBytes();
        byte[][] segmentInfoBytes = new byte[segmentInfoList.size()][];
        for (int i = 0; i < segmentInfoList.size(); i++)
            segmentInfoBytes[i] = segmentInfoList.get(i).toBytes();

        return this.nativeMatcher.setWalkData(xCoord, yCoord, route.points.size(), segmentBytes, segmentList.size(), segmentInfoBytes, segmentInfoList.size(), locType);
    }

    public synchronized void setRoutePoints(List<GeoPoint> points)
    {
        // points must not be null; an empty list sends empty arrays and a count of 0.
        int[] xsx = new int[points.size()];
        int[] ysy = new int[points.size()];
        for (int i = 0; i < points.size(); i++)
        {
            GeoPoint p = points.get(i);
            Point mPoint = PointConverter.toPoint(p);
            xsx[i] = mPoint.x;
            ysy[i] = mPoint.y;
        }

        this.nativeMatcher.setFencePoints(xsx, ysy, points.size());
    }

    public synchronized NavigationData matchLocation(RoutePoint2 req, int locType)
    {
        if (req == null)
            return null;

        // A null serialization is treated like a null request, and nothing is sent to the engine.
        byte[] pointMatch = req.toBytes();
        if (pointMatch == null)
            return null;

        NavigationData data = new NavigationData();
        // The default routeData and segmentData are serialized into buffers that are handed to
        // setGpsPoint and parsed back afterwards, so the result reflects what the engine left in
        // them.
        byte[] pnt = data.routeData.toBytes();
        byte[] segment = data.segmentData.toBytes();

        this.nativeMatcher.setGpsPoint(pointMatch, pnt, segment, locType);
        data.routeData = RoutePoint2.fromBytes(pnt);
        data.segmentData = RouteFileHeader.fromBytes(segment);
        // The value getDistanceToBegin returns is stored as currentIndex, which NavRouteTracker
        // compares with its lastSegmentIndex.
        int index = this.nativeMatcher.getDistanceToBegin();
        data.currentIndex = index;
        return data;
    }

    public synchronized void resumeMatching()
    {
        this.suspended = false;
    }

    @Override
    public synchronized boolean onNavCallback(int action, int status, String key, byte[] data)
    {
        // Returning true here acknowledges the call without doing any listener work.
        if (this.listener == null || this.suspended)
            return true;

        switch (action)
        {
            case 1:
                // 解析查询数据
                com.tencent.map.ama.navigation.data.NavDataRecord record = com.tencent.map.ama.navigation.data.NavDataRecord.parse(key, data);
                // Action 1 succeeds only when the listener answers exactly 1. Any other answer
                // gives false, including the 0 that NavRouteTracker returns when it has no UI
                // callback.
                return this.listener.queryNavData(record) == 1;
            case 2:
                // 导航开始
                this.listener.onSessionStart();
                return false;
            case 7:
                // 导航会话结束
                this.suspended = true;
                this.listener.onSessionStop();
                return false;
        }
        // Actions other than 1, 2 and 7 are ignored and answered with false.
        return false;
    }

}
