/*
 * Wraps one map circle behind the Overlay contract. addToMap creates it from the stored options,
 * and removeFromMap deletes it and notifies Observable observers. pause freezes visibility changes
 * until resume restores the state saved at pause.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;

import java.util.Observable;

public class CircleOverlay extends Observable implements Overlay {

    private MapApi map;
    private CircleOptions options;
    private Circle circle;
    private boolean visibleBeforePause;
    private boolean suspended;

    public CircleOverlay(MapApi map, CircleOptions options) {
        this.map = map;
        this.options = options;
    }

    @Override
    public boolean addToMap() {
        if (options == null) {
            return false;
        }
        circle = map.addCircle(options);
        return true;
    }

    @Override
    public void removeFromMap() {
        if (circle == null) {
            return;
        }
        circle.remove();
        setChanged();
        notifyObservers();
    }

    @Override
    public boolean isVisible2() {
        return circle != null && circle.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        // While paused, visibility requests are dropped so that resume alone decides the final
        // state.
        if (suspended || circle == null) {
            return;
        }
        circle.setVisible(visible);
    }

    @Override
    public void pause() {
        suspended = true;
        if (circle != null) {
            // With no circle at pause, the earlier saved value is kept, which is initially false.
            visibleBeforePause = circle.isVisible();
        }
    }

    @Override
    public void resume() {
        suspended = false;
        setVisible(visibleBeforePause);
    }

    public Circle getCircle() {
        return circle;
    }
}
