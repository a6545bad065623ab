package unnamed;

import android.view.View;

import com.didichuxing.sofa.map.MapFragment;

/**
 * The locate (reset) button: moves the camera back to the driver.
 */
public class ResetClickListener implements View.OnClickListener {
    private final MapFragment fragment;

    public ResetClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.moveToCurrent(true, LocateTask.LOCATE_LEVEL);
    }
}
