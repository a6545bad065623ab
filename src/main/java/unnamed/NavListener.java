package unnamed;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.location.LocationResult;

/**
 * Follows a navigation as NavListenerHub fans it out: the route's life, each fix and its match,
 * speed and distance.
 */
public interface NavListener {

    void onRouteStart(Route route);

    void onRouteUpdated(Route route, int reason);

    void onRouteReset(Route route);

    void onRouteRemoved(Route route);

    void onLocationChanged(LocationResult location);

    void onMatchChanged(AttachResult match);

    void onSpeedChanged(BusPacket tip, float speed);

    void onExtraTwoChanged(int value);

    void onDistanceTraveled(long distance, int segmentIndex);

    void onRemainingDistance(long distance, int time, boolean force);
}
