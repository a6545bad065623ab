/*
 * Deprecated holder for the PassPoint callback interface, which reports a waypoint coordinate
 * about to be passed.
 */
package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

@Deprecated
public class ExtraNaviCallbak {
	public ExtraNaviCallbak() {
	}
	public interface PassPoint{
		/**
		 * 即将经过途经点时的回调
		 * @param passPoint
		 *            即将经过的途经点坐标
		 */
		void onComingPassPoint(LatLng passPoint);
	}
}
