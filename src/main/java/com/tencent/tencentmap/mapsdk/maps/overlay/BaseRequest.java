/*
 * Nodes are not changed after they are built. add copies the entry list, appends the new entry and
 * returns replacement nodes: a single node while the list fits config.maxSize, otherwise one leaf
 * per group that config.merger.split forms given config.minSize. search tests each entry's shape
 * against the predicate and collects the ones that match.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A leaf of a ChainedQuery's tree: it holds the entries themselves.
 */
public final class BaseRequest<T, S extends Shape> implements Node<T, S> {
    private final List<Entry<? extends T, ? extends S>> entries;
    private final TreeConfig config;
    private final Bounds bounds;

    public BaseRequest(List<Entry<? extends T, ? extends S>> entries, TreeConfig config) {
        this.entries = entries;
        this.config = config;
        // Computed once from the entries; an empty list leaves it null.
        this.bounds = Bounds.cover(entries);
    }

    @Override
    public Bounds bounds() {
        return bounds;
    }

    @Override
    public boolean matches(Bounds criteria) {
        return bounds.matches(criteria);
    }

    @Override
    public List<Node<T, S>> add(Entry<? extends T, ? extends S> item) {
        List<Entry<? extends T, ? extends S>> all = new ArrayList<Entry<? extends T, ? extends S>>(entries);
        all.add(item);
        // Example: with maxSize 4, a leaf holding 4 entries reaches 5 here, so the five are split
        // into several leaves.
        if (all.size() <= config.maxSize) {
            return Collections.<Node<T, S>>singletonList(new BaseRequest<T, S>(all, config));
        }
        List<Node<T, S>> parts = new ArrayList<Node<T, S>>();
        for (List<Entry<? extends T, ? extends S>> part : config.merger.split(all, config.minSize)) {
            parts.add(new BaseRequest<T, S>(part, config));
        }
        return parts;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void search(Func<? super Shape, Boolean> pred, List<Entry<T, S>> out) {
        for (Entry<? extends T, ? extends S> e : entries) {
            if (pred.call(e.shape())) {
                out.add((Entry<T, S>) e);
            }
        }
    }
}
