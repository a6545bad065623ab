package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

/**
 * Loads the offline city list and tells callers whether a load or a config fetch succeeded.
 */
public class AreaDataLoader {
    public interface LoadCallback {
        void onSuccess();

        void onFailure();
    }
}
