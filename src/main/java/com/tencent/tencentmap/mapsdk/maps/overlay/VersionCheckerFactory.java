/*
 * Entry points for version checks: each call creates a fresh checker and starts it with the
 * caller's callback and context.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

public class VersionCheckerFactory {
    public static void checkVersion(int cmdId, VersionChecker.VersionCallback callback, Context context) {
        VersionChecker checker = createChecker(cmdId);
        if (checker != null) {
            checker.check(callback, context);
        }
    }

    public static void checkCityVersion(VersionChecker.VersionCallback callback, Context context) {
        VersionChecker checker = new CityVersionCacheChecker();
        if (checker != null) {
            checker.check(callback, context);
        }
    }

    /**
     * Only id 1 maps to CityVersionChecker and id 3 to NavVersionChecker. Any other id returns
     * null, and checkVersion then never invokes the callback.
     */
    private static VersionChecker createChecker(int cmdId) {
        VersionChecker checker = null;
        if (cmdId == 1) {
            checker = new CityVersionChecker();
        } else if (cmdId == 3) {
            checker = new NavVersionChecker();
        }
        return checker;
    }
}
