/*
 * Base type for version checks: check runs one and reports its outcome as a boolean through
 * VersionCallback.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

public abstract class VersionChecker {
    public abstract void check(VersionCallback versionCallback, Context context);

    public interface VersionCallback {
        void onResult(boolean z);
    }
}
