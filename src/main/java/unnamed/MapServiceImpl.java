package unnamed;

import android.app.Activity;

import com.didichuxing.sofa.map.MapFragment;

/**
 * The map of the top screen when that screen holds the home map (a MapHost).
 */
public class MapServiceImpl implements MapService {
    @Override
    public MapFragment getMapFragment() {
        Activity top = ActivityStack.getInstance().getTopActivity();
        return top instanceof MapHost ? ((MapHost) top).getMapFragment() : null;
    }
}
