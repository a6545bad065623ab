package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * How a ChainedQuery's tree grows: a node splits past maxSize items into parts of at least
 * minSize (merger), and a new item goes down to the child the sorter picks.
 */
public final class TreeConfig {
    final int minSize;
    final int maxSize;
    final Merger merger;
    final Sorter sorter;

    public TreeConfig(int minSize, int maxSize, Merger merger, Sorter sorter) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.merger = merger;
        this.sorter = sorter;
    }
}
