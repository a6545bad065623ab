package com.tencent.tencentmap.navisdk.navigation;

import android.graphics.drawable.Drawable;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * 导航事件回调接口。
 * 
 */
public interface NaviCallback {
	/**
	 * 导航组件更新地图数据时的回调方法。
	 * 
	 * @param attachedPoint
	 *            轨迹点在路线上的位置信息
	 * @param eventPoint
	 *            本次更新时,位置信息最近的交通事件
	 */
	void onUpdateMapView(String mapID, AttachedPoint attachedPoint,
			EventPoint eventPoint);

	/**
	 * 导航组件更新转向图标时的回调方法。
	 * 
	 * @param turnIconID
	 *            转向图标ID。
	 */
	void onUpdateTurnIcon(String mapID, int turnIconID);
	
	/**
	 * 导航组件更新当前行驶道路名称时的回调方法。
	 * 
	 * @param roadName
	 *            当前行驶道路名称。
	 */
	void onUpdateDrivingRoadName(String roadName);
	
	/**
	 * 导航组件更新路牌数据时回调方法。
	 * 
	 * @param roadSigns
	 *            本次更新时的路牌信息。
	 */
	void onUpdateRoadSigns(String mapID, String roadSigns);
	
	/**
	 * 导航组件更新路线剩余距离时的回调方法。
	 * 
	 * @param routeLeftDistance
	 *            本次更新时路线的剩余距离。
	 */
	void onUpdateRouteLeftDistance(String mapID, int routeLeftDistance);
	
	/**
	 * 导航组件更新路段剩余距离时的回调方法。
	 * 
	 * @param segmentLeftDistance
	 *            本次更新时路段的剩余距离。
	 */
	void onUpdateSegmentLeftDistance(String mapID, int segmentLeftDistance);

	/**
	 * 导航组件更新拥堵数据时回调方法。
	 * 
	 * @param colors
	 *            本次更新时的拥堵颜色值
	 * @param polylines
	 *            本次更新时的拥堵数据点集。
	 */
	void onUpdateTraffc(ArrayList<Integer> colors, ArrayList<LatLng> polylines);

	/**
	 * 导航组件检测到GPS状态变化时的回调方法。
	 * 
	 * @param enable
	 *            GPS是否打开,true为打开，false为关闭。
	 */
	void onGpsStatusChanged(boolean enable);

	/**
	 * 导航组件检测到GPS开关被切换时的回调方法。
	 * 
	 * @param isGPSEnable
	 *            GPS是否打开,true为打开，false为关闭。
	 */
	void onGpsSwitched(boolean isGPSEnable);
	
	/**
	 * 导航组件语音播报回调方法。
	 */
	int onVoiceBroadcast(String mapID);

	/**
	 * 导航组件通知进入山路的回调方法。
	 */
	void onEnterMountainRoad();
	
	/**
	 * 导航组件通知离开山路的回调方法。
	 */
	void onExitMountainRoad();

	/**
	 * 导航组件通知主工程显示服务区/加油站的回调方法。
	 * 
	 * @param servicePoint
	 *            服务区/加油站数据
	 */
	void onShowServiceInfo(ServicePoint servicePoint);

	/**
	 * 导航组件通知主工程隐藏服务区/加油站的回调方法。
	 * 
	 */
	void onHideServiceInfo();

	/**
	 * 导航组件更新有效卫星数时的回调方法。
	 * 
	 * @param count
	 *            有效卫星数。
	 */
	void onSatelliteValidCountChanged(int count);

	/**
	 * 显示车道信息。
	 * 
	 * @param lanes
	 *            车道信息以及对应的车道引导图标资源ID。
	 */
	void onShowLanePicture(String mapID, LaneInfo lanes);
	
	/**
	 * 清除车道引导图标。
	 */
	void onHideLanePicture();
	/**
	 * 显示电子眼。
	 */
	void onShowCamera(String IsTwoStageVoice,ArrayList<ElectronicEye> eyes);

	/**
	 * Pairs with onShowCamera. The other onShow/onHide methods below pair the same way.
	 */
	void onHideCamera();
	
	/**
	 * The distance arrives already formatted as a String, not as a number.
	 */
	void onShowCameraEnlargement(String distance,Drawable camera);
	
	void onHideCameraEnlargement();
	
	void onShowCrossingEnlargement(String mapID,Drawable drawable);
	
	void onHideCrossingEnlargement();
	
	void onShowWarningSchool(LatLng point);
	
	void onHideWarningSchool();
	
	/**
	 * Carries no event data and has no matching hide callback.
	 */
	void showTrafficEvent();
	
	/**
	 * Reports leaving the route. The recompute itself is reported separately through
	 * onRecomputeRouteStarted and onRecomputeRouteFinished.
	 */
	void onOffRoute();
	/**
	 * 导航组件重新算路成功或是失败时的回调方法。
	 * 
	 * @param success true成功，false失败
	 */
	void onRecomputeRouteFinished(boolean success);
	
	/**
	 * 重新算路开始时的回调方法。
	 */
	void onRecomputeRouteStarted();
	/**
	 * These three are bare notifications with no payload.
	 */
	void onArriveDestination();
	void onTurnCompleted();
	void onTurnStart();
}
