package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * A function of one argument.
 */
public interface Func<A, R> {
    R call(A a);
}
