/*
 * Receives the events NavEventDispatcher sends, one method per notify method there, with the
 * arguments passed on unchanged.
 */
package unnamed;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.location.LocationResult;

public interface NavEventListener
{

    // 导航结束回调
    void onRemainingDistance(long distance);

    void onDistanceTraveled(long distance, int segmentIndex);

    // 新路线回调
    void onRouteStart(Route route);

    // 路线更新回调
    void onRouteUpdated(Route route, int reason);

    // 定位更新回调
    void onLocationChanged(LocationResult loc);

    // 匹配点更新回调
    void onMatchChanged(AttachResult match);
}
