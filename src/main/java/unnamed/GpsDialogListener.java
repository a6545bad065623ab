/*
 * Handles the buttons of the GPS prompt that DriverUiHelper builds: the positive button opens GPS
 * settings for the stored Activity through DensityUtil, and every other button does nothing here.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

class GpsDialogListener implements DialogInterface.OnClickListener {

	final DriverUiHelper owner;
	final Activity activity;


	GpsDialogListener(final DriverUiHelper owner, final Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE: {
				DensityUtil.openGpsSettings(activity);
				break;
			}
			default: {
				break;
			}
		}
	}


}
