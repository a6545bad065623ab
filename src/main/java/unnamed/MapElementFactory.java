package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

/**
 * Creates overlays as wrapper types rather than raw SDK objects. clear, setVisible, pause and
 * resume act on all of them at once.
 */
public interface MapElementFactory {
    public MarkerOverlay createMarker(MarkerOptions options);

    /**
     * The String overloads attach a name. removeOverlay, pause(String) and resume(String) each
     * take one String and act on a single entry rather than on all of them.
     */
    public MarkerOverlay createMarker(String name, MarkerOptions options);

    public CircleOverlay createCircle(CircleOptions options);

    public CircleOverlay createCircle(String name, CircleOptions options);

    public PolylineOverlay createPolyline(PolylineOptions options);

    public PolylineOverlay createPolyline(String name, PolylineOptions options);

    public PolygonOverlay createPolygon(PolygonOptions options);

    public PolygonOverlay createPolygon(String id, PolygonOptions options);

    public void clear();

    public void removeOverlay(String name);

    public void setVisible(boolean visible);

    public void pause();

    public void pause(String key);

    public void resume();

    public void resume(String key);

    public void setInfoWindowAdapter(MapApi.InfoWindowAdapter adapter);

    public void getScreenShot(Handler h, Bitmap.Config config);

    public void setInfoWindowClickListener(MapApi.InfoWindowClickListener infoWindowClickListener);

    public void setMarkerClickListener(MapApi.MarkerClickListener markerClickListener);

    public void setMarkerDragListener(MapApi.MarkerDragListener markerDragListener);

    public int getOverlayCount();

    public int getVisibleCount();
}
