package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Splits the items west from east: sorted by the x of their centres and cut in the middle, so
 * either half holds at least minSize when there are enough.
 */
public class DefaultMerger implements Merger {
    @Override
    public <N extends Shape> List<List<N>> split(List<N> items, int minSize) {
        List<N> sorted = new ArrayList<N>(items);
        Collections.sort(sorted, new Comparator<N>() {
            @Override
            public int compare(N a, N b) {
                return Double.compare(a.bounds().centerX(), b.bounds().centerX());
            }
        });
        int cut = Math.max(Math.min(minSize, sorted.size() / 2), sorted.size() / 2);
        List<List<N>> parts = new ArrayList<List<N>>();
        parts.add(new ArrayList<N>(sorted.subList(0, cut)));
        parts.add(new ArrayList<N>(sorted.subList(cut, sorted.size())));
        return parts;
    }
}
