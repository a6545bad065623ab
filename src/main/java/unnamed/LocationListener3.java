/*
 * Answers the navigation SDK's request for the last known location by logging the call and
 * returning the current location stored in the shared NaviStore.
 */
package unnamed;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;

class LocationListener3 implements TencentLocationChangedListener {
    final NaviManager manager;

    LocationListener3(NaviManager naviManager) {
        manager = naviManager;
    }

    @Override
    public TencentLocation getLastKnownLocation() {
        AppLog.error("YTDIDI", "--导航sdk回调：getLastKnownLocation");
        return NaviStore.getInstance().getCurrentLocation();
    }
}
