package com.tencent.tencentmap.mapsdk.maps.internal;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The tile requests already answered: each is fetched once.
 */
public class TileCache {
    private final Set<String> fetched = Collections.synchronizedSet(new HashSet<String>());

    public boolean shouldFetch(String key) {
        return !fetched.contains(key);
    }

    public void markFetched(String key) {
        fetched.add(key);
    }
}
