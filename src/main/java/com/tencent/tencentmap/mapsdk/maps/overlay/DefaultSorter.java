package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.List;

/**
 * The child whose extent grows least to take the item (the smaller one on a tie).
 */
public class DefaultSorter implements Sorter {
    @Override
    public <N extends Shape> N select(Bounds item, List<N> children) {
        N best = null;
        double bestGrowth = 0;
        double bestArea = 0;
        for (N child : children) {
            Bounds b = child.bounds();
            double growth = b.union(item).area() - b.area();
            if (best == null || growth < bestGrowth || (growth == bestGrowth && b.area() < bestArea)) {
                best = child;
                bestGrowth = growth;
                bestArea = b.area();
            }
        }
        return best;
    }
}
