package com.tencent.map.lib.basemap.data;

/** Stand-in for the map library's DoublePoint: a point in double precision (screen or world units). */
public class DoublePoint {
    public double x;
    public double y;

    public DoublePoint() {
    }

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DoublePoint)) {
            return false;
        }
        DoublePoint p = (DoublePoint) o;
        return x == p.x && y == p.y;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(x).hashCode() * 31 + Double.valueOf(y).hashCode();
    }

    @Override
    public String toString() {
        return x + "," + y;
    }
}
