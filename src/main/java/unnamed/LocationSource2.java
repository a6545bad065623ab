/*
 * Source of location and status updates, with listener registration for each kind, plus the
 * current speed used when building route locations.
 */
package unnamed;

public interface LocationSource2 {
	void addListener(com.tencent.map.location.LocationListener2 listener);
	void removeListener(com.tencent.map.location.LocationListener2 listener);
	
	void addListener(com.tencent.map.location.LocationStatusListener listener);
	void removeListener(com.tencent.map.location.LocationStatusListener listener);
	
	double getSpeed();
}
