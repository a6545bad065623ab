/*
 * Declares the display side of guidance, which RouteNavigator drives as it matches locations and
 * swaps routes. Most methods take the current route's id first. The show methods push matched data
 * such as speed, speed limit, route points, icons, map points and traffic packets. The on* methods
 * signal state changes, and RouteNavigator also calls several of them together to reset the
 * display when a route is replaced. The two clear methods remove the leading and trailing event
 * packets that showLeadingEvent and showTrafficPoint placed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

public interface NavView2 extends NavCallback {
    void showSpecialEvent(String routeId, IndexedGeoPoint indexedGeoPoint);

    void showTrafficPoint(String routeId, BusPacket busPacket);

    void showSpeed(int speed);

    void showSegment(TrafficEvent trafficEvent, int offset);

    void showMapEvent(String routeId, RouteArrow routeArrow);

    void showRoutePoints(String routeId, ArrayList<PointInfo> arrayList);

    void showPassedPoint(String routeId, int index);

    void showStartIcon(String routeId, Drawable drawable);

    void showEndIcon(String routeId, Drawable drawable);

    void showSpeedLimit(String routeId, int limit);

    void showMapPoint(String routeId, int type, GeoPoint geoPoint);

    void showLeadingEvent(String routeId, BusPacket busPacket);

    void showRoute(Route route);

    void onRouteReplanned(Route route);

    void onOverSpeedStart(String routeId);

    void onOverSpeedEnd(String routeId);

    void onJamStart(String routeId);

    void onCameraAlert(String routeId);

    void onDestinationReached(String routeId);

    void onRouteFinished(String routeId);

    void onLeaveTunnel(String routeId);

    void onPassPointReached(String routeId);

    void onPassPointLeft(String routeId);

    void onEnterTunnel(String routeId);

    void onLaneInfo(String routeId);

    void clearTrailingEvent(String routeId);

    void clearLeadingEvent(String routeId);
}
