/*
 * Contract for the map-side navigation display that OrderRouteManager drives. Setters configure
 * the map view, icons, padding and visibility flags. The show, hide and start calls control the
 * display, and getters report the held route and its driver, destination and way points.
 */
package unnamed;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.navisdk.navigation.NavLogger;

import java.util.List;

public interface NaviMapController {

    public void setMapView(MapView mapView);

    public void setDriverIcon(BitmapDescriptor driverIconBitmapDescriptor);
    
    public void setTrafficMode(int trafficMode);

    public void logMessage(String message);

    public void setAutoFocus(boolean isAutoFocus);

    public void setOverviewEnabled(boolean isOverviewEnabled);

    public void setCompassEnabled(boolean isCompassEnabled);

    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);

    public void setCarIconVisible(boolean isCarIconVisible);

    public void setMarkerVisible(boolean markerVisible);

    public void setNaviModeEnabled(boolean isNaviModeEnabled);

    public void setRoutePanelVisible(boolean routePanelVisible);

    public void setTrafficEnabled(boolean trafficEnableFlag);

    public void setCameraEnabled(boolean cameraEnableFlag);

    public void setZoomPoints(List<LatLng> points);

    /**
     * OrderRouteManager passes error 0 and an empty reason with each driver location it builds
     * from a reply.
     */
    public void updateLocation(TencentLocation simpleLocation, int error, String reason);

    public void setFollowDriver(boolean bfollow);

    public void showNavigation();

    public boolean isRouting();

    public void hideNavigation();

    public void startNavigation();

    public LatLng getDriverPoint();

    public LatLng getDestinationPoint();

    public LatLng getWayPoint();

    public void setRouteToken(String orderToken);

    /**
     * OrderRouteManager treats 0 as no route held: it then skips startNavigation and clearRoute
     * and zooms to the driver instead of the route.
     */
    public long getRouteId();
    
    /**
     * hideRoute calls only clearPolyline; clearRoute is called when a reply brings a new route id
     * and in destroy2.
     */
    public void clearPolyline();
    
    public void clearRoute();

    public void zoomToRoute();

    public void zoomToDriver();

    public void zoomToPoints(List<LatLng> points);

    public void setStartPoint(LatLng startPoint);

    public void setLogger(NavLogger logger);

    public Marker getDriverMarker();
}
