/*
 * Location listener used only to learn when a provider becomes enabled, which it forwards to the
 * callback when one was given. Location updates, disable events and status changes are received
 * but do nothing. The status switch has an empty branch for each state.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

public class ProviderStatusListener implements LocationListener {

  private ProviderEnabledCallback listener;

  public ProviderStatusListener(ProviderEnabledCallback listener) {
    this.listener = listener;
  }

  @Override public void onLocationChanged(Location location) {

  }

  @Override public void onStatusChanged(String provider, int status, Bundle extras) {
    switch (status) {
      case LocationProvider.OUT_OF_SERVICE: {
        break;
      }
      case LocationProvider.TEMPORARILY_UNAVAILABLE: {
        break;
      }
      case LocationProvider.AVAILABLE: {
        break;
      }
    }
  }

  @Override public void onProviderEnabled(String provider) {
    // Fires for any provider, and the callback is not told which one.
    if (listener != null) listener.onEnabled();
  }

  @Override public void onProviderDisabled(String provider) {

  }

  public interface ProviderEnabledCallback {
    void onEnabled();
  }
}
