package unnamed;

import com.didichuxing.sofa.map.MapFragment;

/**
 * Host service for plug-ins: the home map, or null while no screen holds it.
 */
public interface MapService {
    MapFragment getMapFragment();
}
