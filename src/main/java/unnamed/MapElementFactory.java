package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

/**
 * Creates overlays as wrapper types rather than raw SDK objects. removeAll, clearAll and showAll
 * act on all of them at once.
 */
public interface MapElementFactory {
    public MarkerOverlay addMarker(MarkerOptions options);

    /**
     * The String overloads attach a group name. removeTag, clearTag and renderTag each
     * take one group name and act on that group rather than on all of them.
     */
    public MarkerOverlay addMarker(String name, MarkerOptions options);

    public CircleOverlay addCircle(CircleOptions options);

    public CircleOverlay addCircle(String name, CircleOptions options);

    public PolylineOverlay addPolyline(PolylineOptions options);

    public PolylineOverlay addPolyline(String name, PolylineOptions options);

    public PolygonOverlay addPolygon(PolygonOptions options);

    public PolygonOverlay addPolygon(String id, PolygonOptions options);

    public void removeAll();

    public void removeTag(String name);

    public void setTrafficEnabled(boolean visible);

    public void clearAll();

    public void clearTag(String key);

    public void showAll();

    public void renderTag(String key);

    public void setInfoWindowAdapter(MapApi.InfoWindowAdapter adapter);

    public void setRenderHandler(Handler h, Bitmap.Config config);

    public void setInfoWindowClickListener(MapApi.InfoWindowClickListener infoWindowClickListener);

    public void setMarkerClickListener(MapApi.MarkerClickListener markerClickListener);

    public void setMarkerDragListener(MapApi.MarkerDragListener markerDragListener);

    public int getMarkerCount();

    public int getPolylineCount();
}
