/*
 * Reduces GPS status events to a fixed or lost signal for a callback. Start and stop events report
 * lost and the first fix reports fixed. Each satellite status update counts the satellites used in
 * the fix and reports fixed at three or more, lost otherwise. With a null callback every event
 * does nothing.
 */
package unnamed;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

public class GpsStatusListener implements GpsStatus.Listener {

  private GpsFixCallback callback;
  /**
   * Example: two satellites used in the fix report lost, and three report fixed.
   */
  private static final int MIN_FIX_SATELLITES = 3;
  private Context context;

  public GpsStatusListener(Context context, GpsFixCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override public void onGpsStatusChanged(int event) {
    // Event codes other than these four are ignored.
    switch (event) {
      case GpsStatus.GPS_EVENT_STARTED: {
        if (callback != null) callback.onGpsLost();
        break;
      }
      case GpsStatus.GPS_EVENT_STOPPED: {
        if (callback != null) callback.onGpsLost();
        break;
      }
      case GpsStatus.GPS_EVENT_FIRST_FIX: {
        if (callback != null) callback.onGpsFixed();
        break;
      }
      case GpsStatus.GPS_EVENT_SATELLITE_STATUS: {
        if (callback == null) break;

        int validSatellites = 0;

        // The event carries only a code, so each update queries the current status from
        // LocationManager, which needs a context that provides the location service.
        LocationManager manager =
            (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        GpsStatus status = manager.getGpsStatus(null);

        Iterable<GpsSatellite> satellites = status.getSatellites();

        for (GpsSatellite satellite : satellites) {
          if (satellite.usedInFix()) validSatellites++;
        }
        if (validSatellites >= MIN_FIX_SATELLITES) {
          callback.onGpsFixed();
        } else {
          callback.onGpsLost();
        }
        break;
      }
    }
  }

  public interface GpsFixCallback {
    void onGpsFixed();
    void onGpsLost();
  }
}
