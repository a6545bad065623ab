package unnamed;

import com.didichuxing.sofa.map.MapFragment;

/**
 * MapFragment's gesture listener: once the driver drags or flings the map, the camera stops
 * following the fixes until the locate button brings it back.
 */
public class MapListenerImpl extends MapApi.GestureListenerAdapter {
    private final MapFragment fragment;

    public MapListenerImpl(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onScroll(float x, float y) {
        fragment.setFollowEnabled(false);
        return false;
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        fragment.setFollowEnabled(false);
        return false;
    }
}
