package unnamed;

import android.view.View;

import com.didichuxing.sofa.map.MapFragment;

/**
 * The screen that holds the home map: it hands its map fragment and the views above and below the
 * map to the trip fragment and its UI controller.
 */
public interface MapHost {
    MapFragment getMapFragment();

    View getTopView();

    View getBottomView();
}
