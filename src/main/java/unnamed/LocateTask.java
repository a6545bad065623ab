package unnamed;

import com.didichuxing.sofa.map.MapFragment;

/**
 * Posted once by MapFragment 5 s after its view is made: centres the camera on the driver.
 */
public class LocateTask implements Runnable {
    /** The zoom level the map shows the driver at. */
    static final float LOCATE_LEVEL = 17f;

    private final MapFragment fragment;

    public LocateTask(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.moveToCurrent(true, LOCATE_LEVEL);
    }
}
