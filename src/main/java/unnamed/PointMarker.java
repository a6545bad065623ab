package unnamed;

import com.didichuxing.provider.R;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/**
 * A place MapManager marks on the map (a station, the end of a route): an icon at the position,
 * without info window.
 */
class PointMarker {
    private final MapApi map;
    private final MarkerOptions options;
    private MarkerOverlay overlay;

    PointMarker(MapApi map) {
        this.map = map;
        options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.provider_map_point));
        options.anchor(0.5f, 1.0f);
        options.zIndex(DisplayUtils.getZIndex(1));
    }

    /** A null position is ignored; the first one puts the marker on the map, hidden. */
    public void setPosition(LatLng position) {
        if (position == null) {
            return;
        }
        options.position(position);
        if (overlay == null) {
            overlay = new MarkerOverlay(map, options);
            overlay.addToMap();
            overlay.getMarker().setInfoWindowEnable(false);
            overlay.setVisible(false);
        } else {
            overlay.getMarker().setPosition(position);
        }
    }

    public void setVisible(boolean visible) {
        if (overlay != null) {
            overlay.setVisible(visible);
        }
    }

    public void remove() {
        if (overlay != null) {
            overlay.removeFromMap();
            overlay = null;
        }
    }
}
