/*
 * Holds a mutable pair of double coordinates with value equality, a matching hash and an "x,y"
 * text form.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Double pair.
 */
public class DoublePair {
    public double pointX;
    public double pointY;

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            DoublePair pair = (DoublePair) o;
            // Double.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from
            // -0.0.
            if (Double.compare(pair.pointX, pointX) != 0) {
                result = false;
            } else if (Double.compare(pair.pointY, pointY) != 0) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A nonzero coordinate contributes the low 32 bits of its IEEE bit pattern; 0.0 and -0.0
        // both contribute 0.
        int result = (int) (pointX != 0.0d ? Double.doubleToLongBits(pointX) : 0);
        // The sum is formed as a long and then truncated to int.
        result = (int) (31 * result + (pointY != 0.0d ? Double.doubleToLongBits(pointY) : 0));
        return result;
    }

    @Override
    public String toString() {
        return pointX + "," + pointY;
    }
}
