package unnamed;

import java.util.List;

/**
 * Callback that receives the current list of late passenger order segments.
 */
public interface LatePassengersListener {

    void onLatePassengersChanged(List<OrderSegment> orders);
}
