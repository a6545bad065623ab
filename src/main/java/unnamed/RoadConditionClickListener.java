package unnamed;

import android.view.View;

import com.didichuxing.sofa.map.MapFragment;

/**
 * The road condition button: turns the traffic layer on or off; the button shows it selected
 * while traffic is on.
 */
public class RoadConditionClickListener implements View.OnClickListener {
    private final MapFragment fragment;

    public RoadConditionClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mapImpl == null) {
            return;
        }
        boolean enabled = !fragment.mapImpl.isTrafficEnabled();
        fragment.mapImpl.setTrafficEnabled(enabled);
        v.setSelected(enabled);
    }
}
