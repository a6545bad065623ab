package unnamed;

import com.didichuxing.sofa.map.MapFragment;

/**
 * MapFragment's gesture listener: once the driver drags or flings the map, the camera stops
 * following the fixes until the locate button brings it back.
 */
public class MapListenerImpl implements MapApi.GestureListener {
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

    @Override
    public boolean onDoubleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        return false;
    }

    @Override
    public void onMapStable() {
    }
}
