package unnamed;

import com.didichuxing.sofa.map.MapFragment;

/**
 * Ends MapFragment's move to the driver: once the camera is there it follows the fixes again.
 */
public class MoveCameraCallback implements MapApi.CameraCallback {
    private final MapFragment fragment;

    public MoveCameraCallback(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.setFollowEnabled(true);
    }

    @Override
    public void onCancel() {
    }
}
