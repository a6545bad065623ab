/*
 * Callbacks for a point attached to the route and for an event point reached with it.
 */
package unnamed;

import com.tencent.tencentmap.navisdk.navigation.AttachedPoint;
import com.tencent.tencentmap.navisdk.navigation.EventPoint;

public interface RouteEventListener2 {  
	
	public void onAttachedPoint(AttachedPoint point);
	public void onEventPoint(AttachedPoint  point,EventPoint eventPoint, boolean autoExeV1);
}
