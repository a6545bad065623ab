package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Easing of animated values: at time t of a duration d, a value that starts at b and changes by c.
 */
public final class Easing {
    private Easing() {
    }

    /** Quadratic ease-out: fast at first, slowing to a stop at d. */
    public static double interpolate(long t, double b, double c, long d) {
        double f = Math.min(1.0, (double) t / d);
        return b - c * f * (f - 2);
    }
}
