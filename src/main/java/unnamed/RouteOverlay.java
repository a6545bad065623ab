package unnamed;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

/**
 * MapFragment's planned-route overlay on the map: the fragment shows it only before a trip
 * starts. Nothing in the app hands it a route yet, so it keeps only its visibility.
 */
public class RouteOverlay {
    private final TencentMap map;
    private boolean visible = true;

    public RouteOverlay(TencentMap map) {
        this.map = map;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
