/*
 * Finds road names along a route and fetches their images through a CameraIconLoader, which it
 * builds from the given config and the number 6. prefetchRoadNames gathers the next few distinct
 * names from a starting segment and point and asks the loader to preload them. getRoadNameBitmap
 * runs that prefetch and then asks the loader for the name at the given point. Both do nothing
 * when the config was disabled at construction.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.map.ama.route.data.Route;

import java.util.ArrayList;

/**
 * 道路名称图像加载器
 * <p>提供道路名图像加载和预读功能
 */
public class RoadNameImageLoader
{
    private CameraIconLoader cache;
    /**
     * Read once from the config in the constructor and never updated afterwards.
     */
    private boolean enabled;

    public RoadNameImageLoader(NavConfig2 config)
    {
        this.enabled = config.isEnabled();
        this.cache = new CameraIconLoader(config, 6);
    }

    /**
     * 预读路线道路名称图像
     *
     * @param route         路线对象
     * @param segmentIndex  段索引
     * @param pointIndex    点索引
     * @param hasGuidePoint 是否包含当前点
     */
    public void prefetchRoadNames(Route route, int segmentIndex, int pointIndex, boolean hasGuidePoint)
    {
        if (route == null || route.segments == null)
            return;

        if (!enabled) return;

        ArrayList<com.tencent.map.ama.route.data.RouteSegment> segments = route.segments;
        if (segmentIndex < 0 || segmentIndex >= segments.size())
            return;
        if (pointIndex < 0) return;

        // Collects at most 5 names when the current point is included, and at most 4 otherwise.
        int maxLimit = hasGuidePoint ? 5 : 4;
        ArrayList<String> roadNames = new ArrayList<String>();
        for (int i = segmentIndex; i < segments.size(); i++)
        {
            if (i < 0 || i >= segments.size()) continue;
            com.tencent.map.ama.route.data.RouteDetail segment = (com.tencent.map.ama.route.data.RouteDetail) segments.get(i);
            // In the start segment, names begin at pointIndex, or one past it without a guide
            // point; later segments start at 0. Example: a start segment with names [A, B, C],
            // pointIndex 1 and no guide point, followed by a segment with [C, D, E, F], gives C,
            // then D, E and F with the repeated C skipped, stopping at 4 names.
            int offset = i == segmentIndex ? (hasGuidePoint ? pointIndex : pointIndex + 1) : 0;
            if (segment == null || pointIndex < 0)
                continue;
            RoadInfo extra = segment.getExtraInfo();
            if (extra == null)
                continue;
            ArrayList<String> names = extra.roadNames;
            if (names == null || names.size() == 0)
                continue;
            if (offset >= names.size())
                continue;
            for (int j = offset; j < names.size(); j++)
            {
                String roadName = names.get(j);
                // Names already collected are skipped, so the limit counts distinct names.
                if (roadNames.contains(roadName))
                    continue;
                roadNames.add(roadName);
                if (roadNames.size() >= maxLimit)
                    break;
            }
            if (roadNames.size() >= maxLimit)
                break;
        }
        // Called even when no name was found, in which case the list is empty.
        cache.preloadAll(roadNames, maxLimit);
    }

    /**
     * 获取道路名称图片
     *
     * @param route        路线对象
     * @param segmentIndex 段索引
     * @param pointIndex   点索引
     * @return Bitmap图片
     */
    public Bitmap getRoadNameBitmap(Route route, int segmentIndex, int pointIndex)
    {
        if (!enabled)
            return null;

        // The prefetch runs without a guide point, so it starts after pointIndex.
        prefetchRoadNames(route, segmentIndex, pointIndex, false);
        String roadName = getRoadName(route, segmentIndex, pointIndex);
        // roadName is null when the route has no name at that segment and point.
        return this.cache.getIcon(roadName);
    }

    private String getRoadName(Route route, int segmentIndex, int pointIndex)
    {
        String roadName = null;
        if (route == null || route.segments == null)
            return roadName;
        ArrayList<com.tencent.map.ama.route.data.RouteSegment> segments = route.segments;
        if (segmentIndex < 0 || segmentIndex >= segments.size())
            return roadName;
        com.tencent.map.ama.route.data.RouteDetail segment = (com.tencent.map.ama.route.data.RouteDetail) segments.get(segmentIndex);
        if (segment == null)
            return roadName;
        RoadInfo extra = segment.getExtraInfo();
        if (extra == null)
            return roadName;
        ArrayList<String> names = extra.roadNames;
        if (names == null || names.size() == 0)
            return roadName;
        if (pointIndex < names.size())
            roadName = names.get(pointIndex);
        return roadName;
    }
}
