/*
 * Filters location updates and GPS status changes from a LocationSource2 and forwards them to one
 * LocationCallback. start registers this object as both kinds of listener, and stop unregisters it
 * and drops the callback, with the stopped flag turning late deliveries into no-ops. A loss is
 * reported at most once and only before the first good fix. buildLocation builds a location from a
 * route's first two points.
 */
package unnamed;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;

public class GpsLocationTracker 
		implements com.tencent.map.location.LocationListener2, 
        com.tencent.map.location.LocationStatusListener {
	public static boolean debugMode = false;
	private int id;
	private boolean ignoreAccuracy;

	private LocationCallback callback;
	
	private LocationResult lastLocation;
	private LocationSource2 speedSource;
	
	private boolean started = false;
	private boolean hasFix = false;
	private boolean gpsEnabled = true;
	private int mode = 2;
	private boolean lostReported = false;
	private boolean stopped = false;
	private int rssi = 0;

	public GpsLocationTracker(int id,
			LocationSource2 speedSource,
			boolean ignoreAccuracy
			) {
		this.id = id;
		this.ignoreAccuracy = ignoreAccuracy;
		this.speedSource = speedSource;
	}
	
	public synchronized void start(LocationCallback callback) {
		this.callback = callback;
		
		stopped = false;
		if (speedSource != null) {
			speedSource.addListener((com.tencent.map.location.LocationListener2) this);
			speedSource.addListener((com.tencent.map.location.LocationStatusListener) this);
		}
	}
	
	public synchronized void stop() {
		stopped = true;
		callback = null;

		
		if (speedSource != null) {
			speedSource.removeListener((com.tencent.map.location.LocationListener2) this);
			speedSource.removeListener((com.tencent.map.location.LocationStatusListener) this);
		}
	}

	/**
	 * Needs at least two points: the position is the first point converted from micro-degrees, the
	 * heading points toward the second, and speed comes from the source or is 0 without one.
	 */
	public LocationResult buildLocation(Route route) {
		if (route == null 
				|| route.points == null 
				|| route.points.size() < 2) {
			return null;
		}
		
		GeoPoint p = route.points.get(0);
		if (p == null) {
			return null;
		}
		
		LocationResult location = new LocationResult();
		location.latitude = p.getLatitudeE6() / 1E6;
		location.longitude = p.getLongitudeE6() / 1E6;
		location.direction = PointConverter.getHeading(p, route.points.get(1));
		location.speed = speedSource == null ? 0 : speedSource.getSpeed();
		
		return location;
	}
	
	public LocationResult getLastLocation() {
		return lastLocation;
	}
	
	public int getId() {
		return id;
	}
	
	@Override
	public void onLocationChanged(LocationResult location) {
		if (stopped) {
			return;
		}
		
		if (location == null) {
			return;
		}
		// The signal change is reported before the fix is checked, so rejected locations still
		// update it.
		if (rssi != location.rssi) {
			rssi = location.rssi;
			if (callback != null) {
				callback.onRssiChanged(rssi);
			}
		}
		
		// Status 2 skips isUsableFix entirely.
		if (location.status != 2 && !isUsableFix(location)) {
			// After the first good fix, or after one loss report, bad locations are dropped
			// silently.
			if (hasFix || lostReported) {
				return;
			}
			
			// 向用户提示定位丢失
			if (callback != null) {
				callback.onLocationLost();
			}
			

			// 定位丢失只向用户报告一次
			lostReported = true;
			return;
		}
		
		hasFix = true;
		
		// 正常定位点
		if (lastLocation == null ) {
			lastLocation = new LocationResult();
		}
		// One instance is reused and overwritten, so the object returned by getLastLocation
		// changes with later fixes.
		lastLocation.setLocation(location);

		if (callback != null) {
			callback.onLocation(location);
		}
	}
	
	/**
	 * With ignoreAccuracy only status 0 is needed; otherwise status must be 0 and accuracy under
	 * 300, e.g. 299.9 passes and 300 fails.
	 */
	private boolean isUsableFix(LocationResult lastLocation) {
		if (ignoreAccuracy) {
			return lastLocation.status == 0;
		} else if (lastLocation.status != 0) {
			return false;
		}
		
		// 精度300米作为弱GPS判定标准
		return lastLocation.accuracy < 300;
	}

	@Override
	public void onStatusChanged(int status) {
		if (stopped) {
			return;
		}
		
		boolean enabled;
		int newMode;
		
		// Status 0 means disabled; 0 and 4 map to mode 1 and every other status to mode 2.
		enabled = status != 0;
		
		if (status == 0 || status == 4) {
			newMode = 1;
		} else {
            newMode = 2;
        }
		
		// The first status received reports exactly one thing: disabled, or else the mode.
		if (!started) {
			started = true;
			if (enabled == false) {
				if (callback != null) {
					callback.onEnabledChanged(enabled);
				}
			} else if (callback != null) {
				callback.onModeChanged(newMode);
			}
	
			gpsEnabled = enabled;
			mode = newMode;
			
			return;
		}
		
		// When both enabled and mode changed, only the enabled change is reported, and both new
		// values are stored below.
		if (gpsEnabled != enabled || mode != newMode) {
			if (gpsEnabled != enabled) {
				if (callback != null) {
					callback.onEnabledChanged(enabled);
				}
			} else if (mode != newMode) {
				if (callback != null) {
					callback.onModeChanged(newMode);
				}
			}
		}
		
		gpsEnabled = enabled;
		mode = newMode;
	}
}
