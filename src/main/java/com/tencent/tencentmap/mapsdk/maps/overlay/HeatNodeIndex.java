package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.tencentmap.mapsdk.maps.model.HeatDataNode;

import java.util.List;

/**
 * The heat values of a heat map, found by area: query gives those between start (left, top) and
 * end (right, bottom), in zoom-20 world units with y growing north.
 */
public interface HeatNodeIndex {
    void setNodes(List<HeatDataNode> nodes);

    List<WeightedPoint> query(DoublePoint start, DoublePoint end, double tileSize);
}
