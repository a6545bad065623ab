package com.tencent.map.lib.gl;

/** Stand-in for the map library's GlMath. */
public final class GlMath {
    private GlMath() {
    }

    /** The smallest power of two not below n (1 for n below 2). */
    public static int nextPowerOfTwo(int n) {
        int p = 1;
        while (p < n) {
            p <<= 1;
        }
        return p;
    }
}
