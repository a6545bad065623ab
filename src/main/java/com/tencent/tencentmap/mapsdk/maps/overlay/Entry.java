package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * One item of a ChainedQuery: the data and the shape it is found by.
 */
public final class Entry<T, S extends Shape> implements Shape {
    private final T value;
    private final S shape;

    private Entry(T value, S shape) {
        this.value = value;
        this.shape = shape;
    }

    public static <T, S extends Shape> Entry<T, S> create(T value, S shape) {
        return new Entry<T, S>(value, shape);
    }

    public T value() {
        return value;
    }

    public S shape() {
        return shape;
    }

    @Override
    public Bounds bounds() {
        return shape.bounds();
    }

    @Override
    public boolean matches(Bounds criteria) {
        return shape.matches(criteria);
    }
}
