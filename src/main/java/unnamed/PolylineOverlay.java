/*
 * Wraps one map polyline behind the Overlay contract. addToMap creates it from the stored options,
 * and removeFromMap deletes it and notifies Observable observers. pause blocks visibility changes
 * until resume reapplies the visibility saved at pause.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.Observable;

public class PolylineOverlay extends Observable implements Overlay {

    private MapApi map;
    private PolylineOptions options;
    private Polyline polyline;
    private boolean visibleBeforePause;
    private boolean suspended;

    public PolylineOverlay(MapApi map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    @Override
    public boolean addToMap() {
        if (options == null) {
            return false;
        }
        polyline = map.addPolyline(options);
        return true;
    }

    @Override
    public void removeFromMap() {
        if (polyline == null) {
            return;
        }
        polyline.remove();
        setChanged();
        notifyObservers();
    }

    @Override
    public boolean isVisible2() {
        return polyline != null && polyline.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        // While paused, visibility requests are dropped so that resume alone decides the final
        // state.
        if (suspended || polyline == null) {
            return;
        }
        polyline.setVisible(visible);
    }

    @Override
    public void pause() {
        suspended = true;
        if (polyline != null) {
            // With no polyline at pause, the earlier saved value is kept, which is initially
            // false.
            visibleBeforePause = polyline.isVisible();
        }
    }

    @Override
    public void resume() {
        suspended = false;
        setVisible(visibleBeforePause);
    }

    public Polyline getPolyline() {
        return polyline;
    }
}
