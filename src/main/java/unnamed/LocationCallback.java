/*
 * Receives good fixes, GPS on/off and mode changes, signal changes and a one-time loss notice from
 * GpsLocationTracker.
 */
package unnamed;

import com.tencent.map.location.LocationResult;

public interface LocationCallback {
	public void onLocation(LocationResult location);
	public void onEnabledChanged(boolean enabled);
	public void onRssiChanged(int rssi);
	public void onModeChanged(int mode);
	public void onLocationLost();
}
