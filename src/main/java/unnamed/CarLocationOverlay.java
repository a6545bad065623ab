/*
 * Keeps a car icon and a rotating radar icon at the same map point, both centred on it. Positions
 * and the car's rotation are written into two MarkerOptions held here, and refreshMarkers copies
 * them onto the live MarkerOverlay pair. showMarkers creates the pair together and hideMarkers
 * drops it together. Listener, adapter and visibility setters reach only the car marker and do
 * nothing until it exists. They must therefore be called after showMarkers or updatePosition, and
 * again after each hideMarkers, because a new overlay starts without them.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.didichuxing.provider.R;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

public class CarLocationOverlay {

    private MapApi map;

    private MarkerOptions carOptions;
    private MarkerOptions radarOptions;
    private MarkerOverlay carMarker;
    private MarkerOverlay radarMarker;

    public CarLocationOverlay(Context context, MapApi map) {
        this.map = map;
        carOptions = new MarkerOptions();
        BitmapDescriptor carBitmap = BitmapDescriptorFactory.fromResource(R.drawable.provider_map_ic_car);
        carOptions.icon(carBitmap);
        // Anchor 0.5, 0.5 centres each icon on its position; the radar options below repeat the
        // same anchor, title and z index so both icons overlap exactly.
        carOptions.anchor(0.5f, 0.5f);
        carOptions.title("location");
        carOptions.zIndex(DisplayUtils.dp2px(2));

        radarOptions = new MarkerOptions();
        BitmapDescriptor radarBitmap = BitmapDescriptorFactory.fromResource(R.drawable.provider_icon_radar);
        radarOptions.icon(radarBitmap);
        radarOptions.anchor(0.5f, 0.5f);
        radarOptions.title("location");
        radarOptions.zIndex(DisplayUtils.dp2px(2));
    }

    public void showMarkers() {
        // The carMarker check makes repeated calls no-ops; both overlays are created in one step,
        // so radarMarker is non-null whenever carMarker is, which refreshMarkers relies on.
        if (carOptions != null && carMarker == null) {
            carMarker = new MarkerOverlay(map, carOptions);
            carMarker.addToMap();
            radarMarker = new MarkerOverlay(map, radarOptions);
            radarMarker.addToMap();
            radarMarker.startRotateAnimation();
            // getMarker is null when addToMap refused the options, for example when no position
            // was set yet, so the info window and visibility are only touched on a real marker.
            if (carMarker.getMarker() != null) {
                carMarker.getMarker().setInfoWindowEnable(false);
                setVisible(true);
            }
        }
    }

    /**
     * Removes both the car marker and the radar marker from the map and clears their references.
     */
    public void hideMarkers() {
        if (carMarker != null) {
            carMarker.removeFromMap();
            carMarker = null;
        }
        if (radarMarker != null) {
            radarMarker.removeFromMap();
            radarMarker = null;
        }
    }

    public void updatePosition(LatLng position) {
        if (position != null) {
            // Positions go into the options before showMarkers because MarkerOverlay.addToMap
            // rejects options without a position; a first call therefore creates both markers at
            // this point.
            radarOptions.position(position);
            carOptions.position(position);
            if (carMarker == null) {
                showMarkers();
            }
            if (radarMarker == null) {
                showMarkers();
            }
            // Pushes the new position onto the existing markers; on a first call it rewrites
            // values the markers were just created with.
            refreshMarker();
        }
    }

    public void updateRotation(float rotation) {
        // Only the car icon rotates, and rotation is ignored until a position exists and the
        // markers are shown.
        if (carOptions == null || carOptions.getPosition() == null || carMarker == null) {
            return;
        }
        carOptions.rotateAngle(rotation);
        refreshMarker();
    }

    private void refreshMarker() {
        refreshMarkers();
    }

    private void refreshMarkers() {
        if (carMarker != null) {
            carMarker.updateMarkerOptions();
            radarMarker.updateMarkerOptions();
        }
    }

    /**
     * 显示InfoWindow
     */
    public void showInfoWindow(View... views) {
        // The adapter must be installed before showing because MarkerOverlay.showInfoWindow binds
        // it to the map at that moment; with no car marker the adapter is dropped.
        setInfoWindowAdapter(new ViewInfoWindowAdapter(views));
        if (carMarker != null) {
            carMarker.showInfoWindow();
        }
    }

    /**
     * 隐藏InfoWindow
     */
    public void hideInfoWindow() {
        if (carMarker != null) {
            carMarker.hideInfoWindow();
        }
    }

    /**
     * @return 车辆marker当前是否可见
     */
    public boolean isInfoWindowShown() {
        return carMarker != null && carMarker.isVisible2();
    }

    public void setVisible(boolean visible) {
        if (carMarker != null) {
            carMarker.setVisible(visible);
        }
    }

    public void setRadarVisible(boolean visible) {
        if (radarMarker != null) {
            radarMarker.setVisible(visible);
        }
    }

    public void setMarkerClickListener(MapApi.MarkerClickListener listener) {
        if (carMarker != null) {
            carMarker.setMarkerClickListener(listener);
        }
    }

    public void setInfoWindowAdapter(MapApi.InfoWindowAdapter adapter) {
        if (carMarker != null) {
            carMarker.setInfoWindowAdapter(adapter);
        }
    }

    public void setInfoWindowClickListener(MapApi.InfoWindowClickListener listener) {
        if (carMarker != null) {
            carMarker.setInfoWindowClickListener(listener);
        }
    }

    class ViewInfoWindowAdapter implements MapApi.InfoWindowAdapter {

        private View[] views;

        public ViewInfoWindowAdapter(View... views) {
            this.views = views;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return views != null && views.length >= 1 ? views[0] : null;
        }

        @Override
        public View getInfoWindowPressState(Marker marker) {
            // Pressed state uses the second view when given, else the first: two views give
            // views[1], one gives views[0], none or null gives null.
            if (views != null) {
                if (views.length >= 2) {
                    return views[1];
                } else if (views.length >= 1) {
                    return views[0];
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }
}
