package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.List;

/**
 * Splits the items of an overfull tree node into two groups of at least minSize each.
 */
public interface Merger {
    <N extends Shape> List<List<N>> split(List<N> items, int minSize);
}
