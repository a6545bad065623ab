package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * An axis-aligned box (x1..x2, y1..y2); a point is a box with no extent.
 */
public final class Bounds implements Shape {
    final double x1;
    final double y1;
    final double x2;
    final double y2;

    public Bounds(double x1, double y1, double x2, double y2) {
        this.x1 = Math.min(x1, x2);
        this.y1 = Math.min(y1, y2);
        this.x2 = Math.max(x1, x2);
        this.y2 = Math.max(y1, y2);
    }

    public static Bounds point(double x, double y) {
        return new Bounds(x, y, x, y);
    }

    @Override
    public Bounds bounds() {
        return this;
    }

    /** Meets when the two boxes share a point (edges included). */
    @Override
    public boolean matches(Bounds b) {
        return x1 <= b.x2 && b.x1 <= x2 && y1 <= b.y2 && b.y1 <= y2;
    }

    /** The smallest box around all the items. */
    static Bounds cover(Iterable<? extends Shape> items) {
        Bounds b = null;
        for (Shape s : items) {
            b = b == null ? s.bounds() : b.union(s.bounds());
        }
        return b;
    }

    Bounds union(Bounds b) {
        return new Bounds(Math.min(x1, b.x1), Math.min(y1, b.y1), Math.max(x2, b.x2), Math.max(y2, b.y2));
    }

    double area() {
        return (x2 - x1) * (y2 - y1);
    }

    double centerX() {
        return (x1 + x2) / 2;
    }
}
