/*
 * Creates map overlays (circle, marker, polygon, polyline) through the MapApi and files each one
 * under a named group, the default group when none is given. Groups can then be hidden, shown or
 * removed together. Each new overlay is added to the map at once and observed, so update() drops
 * it from every group when it notifies. lockToInvisible pauses every overlay and makes
 * clearTag/renderTag no-ops until unlock resumes them. The groups map is guarded by its own
 * monitor and each group list by its own, with the map lock taken first where both are held.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * <p/>
 * {@link Overlay}画布类,按分组管理覆盖物,控制其是否渲染到地图上.
 * <p/>
 */
public class MapCanvas implements MapElementFactory, Observer {
    private static final String DEFAULT_GROUP = "GROUP_DEFAULT";
    private MapApi.InfoWindowAdapter infoWindowAdapter;
    private MapApi.InfoWindowClickListener infoWindowClickListener;
    private MapApi map;
    /**
     * Group name to overlay list. Lists are created on first lookup and the map is emptied only by
     * removeAll, so removeTag and update leave empty lists behind.
     */
    private HashMap<String, ArrayList<Overlay>> groups;
    private MapApi.MarkerClickListener markerClickListener;
    private MapApi.MarkerDragListener markerDragListener;
    /**
     * While true, new overlays are paused as they are added, and clearTag and renderTag return
     * without changes.
     */
    private boolean locked;
    private TaggedLogger logger = LoggerFactory2.getLogger("MapCanvas");

    public MapCanvas(MapApi map) {
        this.map = map;
        groups = new HashMap<String, ArrayList<Overlay>>();
    }

    /**
     * The overlay goes into its group before it is drawn, and map calls are serialized on the map
     * object. Pausing last means an overlay added while locked is drawn and then paused at once.
     */
    private void addToGroup(String group, Overlay overlay) {
        logger.debug("addElements: " + overlay);
        ArrayList overlays = getGroup(group);
        synchronized (overlays) {
            overlays.add(overlay);
        }
        synchronized (map) {
            overlay.addToMap();
        }
        if (locked) overlay.pause();
    }

    /**
     * Any name, even one never used, creates and keeps an empty list, so lookups of unknown groups
     * never return null.
     */
    private ArrayList<Overlay> getGroup(String group) {
        synchronized (groups) {
            ArrayList<Overlay> overlays = groups.get(group);
            if (overlays == null) {
                overlays = new ArrayList<Overlay>();
                groups.put(group, overlays);
            }
            return overlays;
        }
    }

    @Override
    public CircleOverlay addCircle(CircleOptions circle) {
        return this.addCircle(DEFAULT_GROUP, circle);
    }

    @Override
    public CircleOverlay addCircle(String tag, CircleOptions circle) {
        // Null options return null rather than throwing, while options with a null center throw a
        // RuntimeException.
        if (circle == null) {
            return null;
        }
        if (circle.getCenter() == null)
            throw new RuntimeException("add circle failed, position is null!");
        CircleOverlay circleOverlay = new CircleOverlay(map, circle);
        addToGroup(tag, circleOverlay);
        // The observer is registered after the overlay is in its group, so a removal notification
        // always finds the overlay in its list.
        circleOverlay.addObserver(this);
        return circleOverlay;
    }


    @Override
    public MarkerOverlay addMarker(MarkerOptions marker) {
        return this.addMarker(DEFAULT_GROUP, marker);
    }


    @Override
    public MarkerOverlay addMarker(String group, MarkerOptions marker) {
        if (marker == null) {
            return null;
        }
        if (marker.getPosition() == null)
            throw new RuntimeException("add marker failed, position is null!");
        MarkerOverlay markerOverlay = new MarkerOverlay(map, marker);
        addToGroup(group, markerOverlay);
        // Copies the listener fields as they are now. Only setInfoWindowAdapter also updates
        // markers that already exist; the other setters affect markers added later.
        bindMarkerListeners(markerOverlay);
        markerOverlay.addObserver(this);
        return markerOverlay;
    }

    private void bindMarkerListeners(MarkerOverlay markerOverlay) {
        markerOverlay.setMarkerClickListener(markerClickListener);
        markerOverlay.setMarkerDragListener(markerDragListener);
        markerOverlay.setInfoWindowAdapter(infoWindowAdapter);
        markerOverlay.setInfoWindowClickListener(infoWindowClickListener);
    }

    @Override
    public void setMarkerClickListener(MapApi.MarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Override
    public void setMarkerDragListener(MapApi.MarkerDragListener listener) {
        markerDragListener = listener;
    }

    @Override
    public void setInfoWindowAdapter(MapApi.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        // Walks every group and updates only MarkerOverlay entries, because other overlay types
        // have no info window.
        synchronized (groups) {
            for (String key : groups.keySet()) {
                ArrayList<Overlay> overlays = groups.get(key);
                synchronized (overlays) {
                    for (Overlay overlay : overlays) {
                        if (overlay instanceof MarkerOverlay) {
                            ((MarkerOverlay) overlay).setInfoWindowAdapter(infoWindowAdapter);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setInfoWindowClickListener(MapApi.InfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        map.setTrafficEnabled(enabled);
    }

    @Override
    public PolygonOverlay addPolygon(PolygonOptions polygon) {
        return this.addPolygon(DEFAULT_GROUP, polygon);
    }

    @Override
    public PolygonOverlay addPolygon(String group, PolygonOptions polygon) {
        // Unlike circles and markers, no null check is made before the overlay is built.
        PolygonOverlay polygonOverlay = new PolygonOverlay(map, polygon);
        addToGroup(group, polygonOverlay);
        polygonOverlay.addObserver(this);
        return polygonOverlay;
    }

    @Override
    public PolylineOverlay addPolyline(PolylineOptions polyline) {
        return this.addPolyline(DEFAULT_GROUP, polyline);
    }

    @Override
    public PolylineOverlay addPolyline(String group, PolylineOptions polyline) {
        PolylineOverlay polylineOverlay = new PolylineOverlay(map, polyline);
        addToGroup(group, polylineOverlay);
        polylineOverlay.addObserver(this);
        return polylineOverlay;
    }

    @Override
    public synchronized void clearAll() {
        synchronized (groups) {
            for (String key : groups.keySet()) {
                clearTag(key);
            }
        }
    }

    @Override
    public synchronized void clearTag(String group) {
        if (locked) return;
        logger.debug("clear tag:" + group);
        // Hiding only changes visibility; the overlays stay in the group and on the map, and
        // renderTag can show them again.
        ArrayList<Overlay> overlays = getGroup(group);
        synchronized (overlays) {
            for (Overlay overlay : overlays) {
                overlay.setVisible(false);
            }
        }
    }

    @Override
    public void removeTag(String tag) {
        ArrayList<Overlay> overlays = getGroup(tag);
        // Iterates a copy, so the group list may change during removal without breaking the loop.
        // The group entry itself is kept.
        ArrayList<Overlay> temp = new ArrayList<Overlay>();
        synchronized (overlays) {
            temp.addAll(overlays);
        }
        for (Overlay overlay : temp) {
            overlay.removeFromMap();
        }
    }

    @Override
    public void removeAll() {
        synchronized (groups) {
            for (String key : groups.keySet()) {
                ArrayList<Overlay> overlays = groups.get(key);
                synchronized (overlays) {
                    for (Overlay overlay : overlays) {
                        overlay.removeFromMap();
                    }
                }
            }
            // Only after every overlay has been removed from the map are all groups dropped, so
            // later lookups start with empty lists.
            groups.clear();
        }
    }

    @Override
    public synchronized void showAll() {
        synchronized (groups) {
            for (String key : groups.keySet()) {
                renderTag(key);
            }
        }
    }

    @Override
    public synchronized void renderTag(String tag) {
        if (locked) return;
        logger.debug("render tag:" + tag);
        ArrayList<Overlay> overlays = getGroup(tag);
        synchronized (overlays) {
            for (Overlay overlay : overlays) {
                overlay.setVisible(true);
            }
        }
    }

    @Override
    public int getMarkerCount() {
        return map != null ? map.getMarkerCount() : 0;
    }

    @Override
    public int getPolylineCount() {
        return map != null ? map.getPolylineCount() : 0;
    }

    @Override
    public void setRenderHandler(Handler handler, Bitmap.Config config) {
        if (map != null) {
            map.getScreenShot(handler, config);
        }
    }

    /**
     * Pauses all overlays; clearTag and renderTag are ignored until unlock() is called.
     */
    public synchronized void lockToInvisible() {
        logger.debug("lockToInvisible");
        // The flag is set before the overlays are paused, so an overlay added at the same time is
        // paused either by this loop or by addToGroup.
        locked = true;
        synchronized (groups) {
            for (ArrayList<Overlay> overlays : groups.values()) {
                synchronized (overlays) {
                    for (Overlay overlay : overlays) {
                        overlay.pause();
                    }
                }
            }
        }
    }

    /**
     * Resumes every overlay, whatever visibility clearTag or renderTag gave it before the lock.
     */
    public synchronized void unlock() {
        logger.debug("unlock");
        locked = false;
        synchronized (groups) {
            for (ArrayList<Overlay> overlays : groups.values()) {
                synchronized (overlays) {
                    for (Overlay overlay : overlays) {
                        overlay.resume();
                    }
                }
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        logger.debug("try to remove: " + observable);
        synchronized (groups) {
            for (ArrayList<Overlay> overlays : groups.values()) {
                synchronized (overlays) {
                    overlays.remove(observable);
                }
            }
        }
    }

}
