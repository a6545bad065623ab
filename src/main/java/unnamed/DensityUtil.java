package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Screen and system-settings helpers.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /** Opens the system's location settings, where the user switches GPS on. */
    public static void openGpsSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
