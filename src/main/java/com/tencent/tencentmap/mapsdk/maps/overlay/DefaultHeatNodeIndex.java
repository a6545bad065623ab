/*
 * Turns heat data nodes into weighted points in the overlay projection's world units and answers
 * area queries with a linear scan of them. setNodes builds a fresh list and then swaps it in, so a
 * query scans either the old set or the new one, never a mix of the two.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.tencentmap.mapsdk.maps.model.HeatDataNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The heat map's nodes placed in zoom-20 world units by the overlay's projection, searched by
 * a scan of the area asked for.
 */
public class DefaultHeatNodeIndex implements HeatNodeIndex {
    private final HeatOverlay overlay;
    private volatile List<WeightedPoint> points = Collections.emptyList();

    public DefaultHeatNodeIndex(HeatOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void setNodes(List<HeatDataNode> nodes) {
        List<WeightedPoint> placed = new ArrayList<WeightedPoint>();
        if (nodes != null) {
            MapProjection projection = overlay.getProjection();
            for (HeatDataNode node : nodes) {
                placed.add(new WeightedPoint(projection.geoToWorld(MapUtils.toGeoPoint(node.getPoint())), node.getValue()));
            }
        }
        // One volatile write publishes the new set; null input leaves the index empty.
        points = placed;
    }

    @Override
    public List<WeightedPoint> query(DoublePoint start, DoublePoint end, double tileSize) {
        List<WeightedPoint> found = new ArrayList<WeightedPoint>();
        for (WeightedPoint p : points) {
            DoublePoint at = p.getPoint();
            // start is the top-left corner and has the larger y: start (0,100) and end (50,0) take
            // a point at (10,40), and points on the edges count as inside.
            if (at.x >= start.x && at.x <= end.x && at.y <= start.y && at.y >= end.y) {
                found.add(p);
            }
        }
        return found;
    }
}
