package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.List;

/**
 * Picks the child of a tree node that a new item with the given extent goes into.
 */
public interface Sorter {
    <N extends Shape> N select(Bounds item, List<N> children);
}
