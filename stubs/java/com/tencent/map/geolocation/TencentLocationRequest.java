// Stands in for the Tencent location SDK (no registry serves it): own code, written from its callers.
package com.tencent.map.geolocation;

/** What a location request asks for: the interval between fixes, whether a cached fix may answer. */
public class TencentLocationRequest {

    private long interval = 10000;
    private boolean allowCache = true;
    private int requestLevel;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isAllowCache() {
        return allowCache;
    }

    public int getRequestLevel() {
        return requestLevel;
    }
}
