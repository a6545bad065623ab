/*
 * add sends the new entry to the one child chosen by config.sorter.select and splices in the node
 * or nodes that child returns. Like a leaf, the branch splits itself when its child count passes
 * config.maxSize; the parent then receives several nodes, which is how a split travels up the
 * tree. search descends only into children the predicate accepts.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An inner node of a ChainedQuery's tree: its children cover it.
 */
public final class BranchNode<T, S extends Shape> implements Node<T, S> {
    private final List<Node<T, S>> children;
    private final TreeConfig config;
    private final Bounds bounds;

    public BranchNode(List<Node<T, S>> children, TreeConfig config) {
        this.children = children;
        this.config = config;
        this.bounds = Bounds.cover(children);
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
        Node<T, S> target = config.sorter.select(item.bounds(), children);
        List<Node<T, S>> all = new ArrayList<Node<T, S>>(children);
        int at = all.indexOf(target);
        all.remove(at);
        // The replacements go in at the chosen child's index, so the other children keep their
        // order.
        all.addAll(at, target.add(item));
        if (all.size() <= config.maxSize) {
            return Collections.<Node<T, S>>singletonList(new BranchNode<T, S>(all, config));
        }
        List<Node<T, S>> parts = new ArrayList<Node<T, S>>();
        for (List<Node<T, S>> part : config.merger.split(all, config.minSize)) {
            parts.add(new BranchNode<T, S>(part, config));
        }
        return parts;
    }

    @Override
    public void search(Func<? super Shape, Boolean> pred, List<Entry<T, S>> out) {
        for (Node<T, S> c : children) {
            // The predicate is given the child node itself, so it has to judge node boxes as well
            // as entry shapes.
            if (pred.call(c)) {
                c.search(pred, out);
            }
        }
    }
}
