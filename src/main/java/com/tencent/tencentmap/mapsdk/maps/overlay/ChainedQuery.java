/*
 * Builds a layered search structure over items paired with shapes, and queries it by bounds. Each
 * append returns a new ChainedQuery whose root is what adding the entry to the current root
 * produced, so callers must keep the returned instance; this object's final root is never
 * replaced. An empty query seeds a BaseRequest instead. Searches go through filter, which streams
 * matches from NodeSearch. The Builder fixes the size limits, merger and sorter, which reach every
 * node through one TreeConfig.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 实现搜索的算法，带分层。这里负责管理分层。
 * @param <T> 真实数据类型
 * @param <S> 评判数据正确性的抽象,延展以添加功能
 */
public final class ChainedQuery<T, S extends Shape> {
    private final Node<T, S> node;
    private final TreeConfig strategy;
    /**
     * Counts appends along a chain: each append gives the new instance depth + 1.
     */
    private int depth;

    private ChainedQuery(Node<T, S> node, int depth, TreeConfig strategy) {
        this.node = node;
        this.depth = depth;
        this.strategy = strategy;
    }

    private ChainedQuery(TreeConfig strategy) {
        this(null, 0, strategy);
    }

    public static Builder newBuilder(int depth) {
        return new Builder().setMinSize(depth);
    }

    /**
     * 压入一个数据项，只接受同一类型
     * @param item 一个数据项，包含真实数据与抽象
     * @return 一个已经包含该数据的ChainedQuery
     */
    public ChainedQuery<T, S> append(Entry<? extends T, ? extends S> item) {
        ChainedQuery<T, S> next;
        if (node != null) {
            List<Node<T, S>> children = node.add(item);
            // A single returned node becomes the root as it is; two or more get a new BranchNode
            // parent, which adds one layer.
            Node<T, S> newNode = children.size() == 1
                    ? children.get(0)
                    : new BranchNode<>(children, strategy);
            next = new ChainedQuery<>(newNode, depth + 1, strategy);
        } else {
            // With no root yet, the first entry seeds a one-element list wrapped in a BaseRequest.
            ArrayList<Entry<? extends T, ? extends S>> list = new ArrayList<>();
            Collections.addAll(list, item);
            next = new ChainedQuery<>(new BaseRequest(list, strategy), depth + 1, strategy);
        }
        return next;
    }

    public ChainedQuery<T, S> add(T item, S meta) {
        return append(Entry.create(item, meta));
    }

    /**
     * A query with no root yields an empty stream without building a NodeSearch.
     */
    ResultStream<Entry<T, S>> filter(Func<? super Shape, Boolean> pred) {
        return (node != null)
                ? ResultStream.from(new NodeSearch(node, pred))
                : ResultStream.<Entry<T, S>>empty();
    }

    private static final Func<Shape, Boolean> matchAll = new Func<Shape, Boolean>() {
        @Override
        public Boolean call(Shape shape) {
            return true;
        }
    };

    public static Func<Shape, Boolean> matching(final Bounds criteria) {
        return new Func<Shape, Boolean>() {
            @Override
            public Boolean call(Shape shape) {
                return shape.matches(criteria);
            }
        };
    }

    public ResultStream<Entry<T, S>> filtered(Bounds criteria) {
        return filter(matching(criteria));
    }

    public static class Builder {
        private Integer maxSize = null;
        private Integer minSize = null;
        private Sorter sorter = new DefaultSorter();
        private Merger merger = new DefaultMerger();
        private boolean flag = false;

        private Builder() {
        }

        public Builder setMinSize(int minSize) {
            this.minSize = minSize;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public <T, S extends Shape> ChainedQuery<T, S> build() {
            // An unset maxSize becomes 4 whatever flag is. An unset minSize becomes round(maxSize
            // * 0.4): maxSize 10 gives 4, and the default 4 gives round(1.6) = 2.
            if (maxSize == null) {
                if (flag) {
                    maxSize = 4;
                } else {
                    maxSize = 4;
                }
            }
            if (minSize == null) {
                minSize = (int) Math.round(maxSize * 0.4);
            }
            return new ChainedQuery<>(new TreeConfig(minSize, maxSize, merger, sorter));
        }
    }
}
