/*
 * Wraps any Iterable without copying it. Each iteration walks the source again, so a lazy source
 * runs once per pass. toList drains one pass into a fresh ArrayList.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The results of a ChainedQuery search, produced when read.
 */
public final class ResultStream<E> implements Iterable<E> {
    private final Iterable<E> source;

    private ResultStream(Iterable<E> source) {
        this.source = source;
    }

    public static <E> ResultStream<E> from(Iterable<E> source) {
        return new ResultStream<E>(source);
    }

    /**
     * Backed by an immutable empty list, so iterating yields nothing.
     */
    public static <E> ResultStream<E> empty() {
        return new ResultStream<E>(Collections.<E>emptyList());
    }

    @Override
    public Iterator<E> iterator() {
        return source.iterator();
    }

    public List<E> toList() {
        List<E> list = new ArrayList<E>();
        for (E e : source) {
            list.add(e);
        }
        return list;
    }
}
