/*
 * Applies each animation state to a map marker at once, setting its position and rotation, and
 * reports the marker's state as the start for new legs. executeAction calls the listener's
 * onAnimationEnd before returning, whether or not anything was applied, so the thread's wait
 * handshake is released within the same frame.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoActionExecutor;
import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoAnimParam;

public final class MarkerActionExecutor implements NavAutoActionExecutor {

    private Marker marker;
    /**
     * Index of the last applied state; -1 until then, so context params carry a negative index.
     */
    private int currentIndex = -1;

    public MarkerActionExecutor(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void executeAction(NavAutoAnimParam ev, AnimationListener listener) {
        if (ev != null && ev.center != null && marker != null) {
            currentIndex = ev.index;
            MarkerOptions options = marker.getOptions();
            options.rotateAngle(ev.rotateAngle);
            options.position(ev.center);
            marker.setMarkerOptions(options);
            listener.onAnimationEnd();
        }else{
            listener.onAnimationEnd();
        }

    }

    @Override
    public NavAutoAnimParam getContextParam() {
        // Without a marker the returned param has none of these fields set.
        NavAutoAnimParam ev = new NavAutoAnimParam();
        if (marker != null) {
            ev.rotateAngle = marker.getRotateAngle();
            ev.center = marker.getPosition();
            ev.endTime = System.currentTimeMillis();
            ev.index = currentIndex;
        }
        return ev;
    }

    @Override
    public void checkParam(NavAutoAnimParam animatorTarget) {

    }
}
