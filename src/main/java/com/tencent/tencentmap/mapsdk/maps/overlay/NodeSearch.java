package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The entries of a tree that a predicate lets through, going down only into the nodes whose
 * extents it lets through; found when iterated.
 */
public final class NodeSearch<T, S extends Shape> implements Iterable<Entry<T, S>> {
    private final Node<T, S> root;
    private final Func<? super Shape, Boolean> pred;

    public NodeSearch(Node<T, S> root, Func<? super Shape, Boolean> pred) {
        this.root = root;
        this.pred = pred;
    }

    @Override
    public Iterator<Entry<T, S>> iterator() {
        List<Entry<T, S>> found = new ArrayList<Entry<T, S>>();
        if (pred.call(root)) {
            root.search(pred, found);
        }
        return found.iterator();
    }
}
