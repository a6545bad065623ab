/*
 * Adapts a loader callback to the caller's VersionCallback for CityVersionChecker. The handler
 * calls exactly one of these methods per dispatch: onSuccess becomes onResult(true) and onFailure
 * becomes onResult(false).
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.AreaDataLoader;

class CityVersionCallback implements AreaDataLoader.LoadCallback {
    final CityVersionChecker checker;
    final VersionChecker.VersionCallback callback;

    CityVersionCallback(CityVersionChecker cityVersionChecker, VersionChecker.VersionCallback versionCallback) {
        this.checker = cityVersionChecker;
        this.callback = versionCallback;
    }

    @Override
    public void onSuccess() {
        this.callback.onResult(true);
    }

    @Override
    public void onFailure() {
        this.callback.onResult(false);
    }
}
