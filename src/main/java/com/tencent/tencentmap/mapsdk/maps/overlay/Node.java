package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.List;

/**
 * A node of a ChainedQuery's tree. Nodes do not change: adding gives the node or nodes that take
 * this one's place (two when it split).
 */
public interface Node<T, S extends Shape> extends Shape {
    List<Node<T, S>> add(Entry<? extends T, ? extends S> item);

    /** Adds to out the entries below this node whose shapes, and whose nodes' extents, pass. */
    void search(Func<? super Shape, Boolean> pred, List<Entry<T, S>> out);
}
