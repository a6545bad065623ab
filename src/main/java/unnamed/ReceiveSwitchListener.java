/*
 * Forwards every change of the stop-order switch to TripSettingFragment.applyReceiveState, where a
 * checked switch means stop receiving orders.
 */
package unnamed;

import android.widget.CompoundButton;

class ReceiveSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final TripSettingFragment tripSettingFragment;

    ReceiveSwitchListener(TripSettingFragment tripSettingFragment) {
        this.tripSettingFragment = tripSettingFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean stopCurrent) {
        tripSettingFragment.applyReceiveState(stopCurrent);
    }
}
