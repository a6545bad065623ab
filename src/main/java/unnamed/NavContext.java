/*
 * Supplies navigation state to the pollers: the route, current position and segment, user
 * identity, location and HTTP client.
 */
package unnamed;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;

public interface NavContext {

    Route getRoute();

    int getCurPos();

    int getSegmentIndex();

    long getUserId();

    String getImei();

    NetRequester getHttpClient();

    GeoPoint getCurLocation();
}
