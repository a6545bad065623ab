/*
 * Click handler for the trip UI's more-action button: it records an analytics event and then
 * starts TripSettingFragment through an intent built from the fragment's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

    final EntranceFragment entranceFragment;

    SettingsClickListener(EntranceFragment entranceFragment) {
        this.entranceFragment = entranceFragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent("sofa_d_x_trip_set_ck");
        entranceFragment.startActivity(new Intent(entranceFragment.getContext(), TripSettingFragment.class));
    }
}
