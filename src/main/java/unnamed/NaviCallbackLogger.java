/*
 * Implements the SDK navigation callback only to log a few events: going off route, GPS status
 * changes, results of route recomputation and changes in the valid satellite count. Every other
 * callback has an empty body, so turns, distances, lanes, cameras, traffic, service points and
 * road names are ignored. No state is updated here.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.navigation.AttachedPoint;
import com.tencent.tencentmap.navisdk.navigation.ElectronicEye;
import com.tencent.tencentmap.navisdk.navigation.EventPoint;
import com.tencent.tencentmap.navisdk.navigation.LaneInfo;
import com.tencent.tencentmap.navisdk.navigation.ServicePoint;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;

import java.util.ArrayList;

public class NaviCallbackLogger implements TencentNavigationManager.TencentNaviCallback {
    /**
     * Not assigned or read anywhere in this class.
     */
    public  String roadName;

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onOffRoute() {
        // The SDK passes no details here, so only the event itself is recorded.
        AppLog.error("YTDIDI","--导航sdk回调：onOffRoute");
    }

    @Override
    public void onTurnDirection(int naviTurn) {
    }

    @Override
    public void onSetDistanceToNextEvent(int distance) {
    }

    @Override
    public void onSetDistanceTotalLeft(int distance) {
    }

    @Override
    public void onSetNextRoadName(String nextRoad) {
    }

    @Override
    public void onShowCameraEnlargement(String text, Drawable drawable) {
    }

    @Override
    public void onHideCameraEnlargement() {
    }

    @Override
    public void onShowCrossingEnlargement(String text, Drawable drawable) {
    }

    @Override
    public void onHideCrossingEnlargement() {
    }

    @Override
    public void onShowLanePicture(String text, LaneInfo laneInfo) {
    }

    @Override
    public void onHideLanePicture() {
    }

    @Override
    public void onGpsStatusChanged(boolean useful) {
        // The flag is written as received.
        AppLog.error("YTDIDI","--导航sdk回调：onGpsStatusChanged  参数 arg0="+useful);
    }

    @Override
    public void onGpsSwitched(boolean enabled) {

    }

    @Override
    public void onHideCamera() {
    }

    /**
     * success is logged raw, so the trip log shows whether the recompute succeeded.
     */
    @Override
    public void onRecomputeRouteFinished(boolean success) {
        AppLog.error("YTDIDI","--导航sdk回调：onRecomputeRouteFinished  arg0="+success);
    }

    @Override
    public void onRecomputeRouteStarted() {
    }

    @Override
    public void onSatelliteValidCountChanged(int count) {
        // Written on every change, so the log tracks the satellite count over the trip.
        AppLog.error("YTDIDI","--导航sdk回调：onRecomputeRouteStarted  卫星数量？ arg0="+count);
    }

    @Override
    public void onShowCamera(String text, ArrayList<ElectronicEye> cameras) {
    }

    @Override
    public void onTurnCompleted() {
    }

    @Override
    public void onTurnStart() {
    }

    @Override
    public void onUpdateMapView(String text, AttachedPoint attachedPoint, EventPoint eventPoint) {
    }

    @Override
    public void showTrafficEvent() {
    }

    @Override
    public void onUpdateTraffc(ArrayList<Integer> trafficStatus, ArrayList<LatLng> trafficPoints) {

    }

    @Override
    public void onEnterMountainRoad() {
    }

    @Override
    public void onExitMountainRoad() {

    }

    @Override
    public void onShowServiceInfo(ServicePoint servicePoint) {

    }

    @Override
    public void onHideServiceInfo() {
    }

    @Override
    public void onShowWarningSchool(LatLng latLng) {

    }

    @Override
    public void onHideWarningSchool() {
    }

    @Override
    public void onVoiceBroadcast(String s) {

    }

    @Override
    public void onUpdateDrivingRoadName(String s) {

    }
}
