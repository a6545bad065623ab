/*
 * Receives route searcher events: a new route, a new route callback, or a reset.
 */
package unnamed;

import com.tencent.map.ama.navigation.searcher.NavRouteCallback;
import com.tencent.map.ama.route.data.Route;

public interface RouteListener {

    void onRouteChanged(Route route);

    void onCallbackChanged(NavRouteCallback callback);

    void onReset();
}
