/*
 * Holds one icon's image URL and the map point it is tied to.
 */
package unnamed;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class IconRequest {
	public GeoPoint location;
	public String url;
}
