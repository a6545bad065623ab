/*
 * Wraps one map polygon behind the Overlay contract. addToMap creates it from the stored options,
 * and removeFromMap deletes it and notifies Observable observers. pause blocks visibility changes
 * until resume reapplies the visibility saved at pause.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.Observable;

public class PolygonOverlay extends Observable implements Overlay {

    private MapApi map;
    private PolygonOptions options;
    private Polygon polygon;
    private boolean visibleBeforePause;
    private boolean suspended;

    public PolygonOverlay(MapApi map, PolygonOptions options) {
        this.map = map;
        this.options = options;
    }

    @Override
    public boolean addToMap() {
        if (options == null) {
            return false;
        }
        polygon = map.addPolygon(options);
        return true;
    }

    @Override
    public void removeFromMap() {
        if (polygon == null) {
            return;
        }
        polygon.remove();
        setChanged();
        notifyObservers();
    }

    @Override
    public boolean isVisible2() {
        return polygon != null && polygon.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        // While paused, visibility requests are dropped so that resume alone decides the final
        // state.
        if (suspended || polygon == null) {
            return;
        }
        polygon.setVisible(visible);
    }

    @Override
    public void pause() {
        suspended = true;
        if (polygon != null) {
            // With no polygon at pause, the earlier saved value is kept, which is initially false.
            visibleBeforePause = polygon.isVisible();
        }
    }

    @Override
    public void resume() {
        suspended = false;
        setVisible(visibleBeforePause);
    }

    public Polygon getPolygon() {
        return polygon;
    }
}
