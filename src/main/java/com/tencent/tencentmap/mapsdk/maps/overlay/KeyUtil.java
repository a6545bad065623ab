package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.concurrent.atomic.AtomicLong;

public class KeyUtil {
    private static final AtomicLong counter = new AtomicLong();

    /** A key that tells one request to the domain from every other: domain, time and a counter. */
    public static String uniqueKeyOf(String domain) {
        return domain + "_" + System.currentTimeMillis() + "_" + counter.incrementAndGet();
    }
}
