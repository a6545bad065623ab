/*
 * Declares the navigation calls the app makes. It sets up guidance on a map view with a location
 * listener, an SDK callback and the trip's NaviInitParams. It then plans a route, starts, stops
 * and tears down guidance, and feeds it location fixes, status reports and a camera move to the
 * car.
 */
package unnamed;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;

/** The navigation SDK as NaviManager drives it (TencentNaviProvider). */
public interface NaviProvider {
    void initNavigation(Context context, MapView mapView, TencentLocationChangedListener listener,
                        TencentNavigationManager.TencentNaviCallback tencentNaviCallback, NaviInitParams naviInitParams);

    /**
     * The route runs from tencentLocation to position, and its result comes back through
     * searchRouteCallback rather than a return value.
     */
    void startRouteCalculation(Context context, TencentLocation tencentLocation, LatLng position,
                               TencentNavigationManager.SearchRouteCallback searchRouteCallback);

    void startNavigation(Context context, boolean isCarLocation, boolean overlayVisible);

    void stopNavigation(Context context);

    void destroyNavigation(Context context);

    void onNaviStatusUpdate(Context context, String str, int code, String msg);

    void updateNaviLocation(Context context, TencentLocation location);

    void animateToCarPosition2(Context context);
}
