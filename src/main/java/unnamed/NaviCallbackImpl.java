/*
 * Relays the navigation SDK's NaviCallback events to the owner's naviEventListener, skipping each
 * event while that listener is null. Events are paired with listener methods whose names differ:
 * onHideCamera goes to onTrafficChanged and onTurnStart to onGpsLost. The code below, not the
 * names, defines which method each event reaches. Most handlers only forward; onArriveDestination
 * also ends the owner's navigation state, and onUpdateMapView records the route point index.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.navigation.AttachedPoint;
import com.tencent.tencentmap.navisdk.navigation.ElectronicEye;
import com.tencent.tencentmap.navisdk.navigation.EventPoint;
import com.tencent.tencentmap.navisdk.navigation.GlobalNavConfig;
import com.tencent.tencentmap.navisdk.navigation.LaneInfo;
import com.tencent.tencentmap.navisdk.navigation.NaviCallback;
import com.tencent.tencentmap.navisdk.navigation.ServicePoint;

import java.util.ArrayList;

class NaviCallbackImpl implements NaviCallback {
    final NaviController2 owner;

    NaviCallbackImpl(NaviController2 owner) {
        this.owner = owner;
    }

    @Override
    public void onArriveDestination() {
        owner.logMessage("navigationer onArriveDestination");
        owner.routeSimulating = true;
        if (owner.naviEventListener != null)
            owner.naviEventListener.onFinish();

        if (owner.mapView != null && owner.mapView.getMap() != null) {
            // In any map mode other than 2, the screen center proportion is set to the middle of
            // the screen; mode 2 keeps its current proportion.
            if (GlobalNavConfig.curNaviMapMODE != 2) {
                // 到达终点的时候，暂时更改导航归一点
                owner.logMessage("navigationer onArriveDestination setMapScreenCenterProportion 2d");
                owner.mapView.getMap().setMapScreenCenterProportion(0.5f, 0.5f);
            }
        }
        owner.naviActive = false;
        owner.naviManager.arriveDestination();
        // The route line stays on the map when NavConfig.enabled is false.
        if (owner.naviOverlay != null && NavConfig.enabled)
            owner.naviOverlay.removeLineFromMap();
    }

    @Override
    public void onGpsStatusChanged(boolean gpsIsGood) {
        // The GPS quality flag reaches the listener as onFlagA, the location switch flag below as
        // onFlagB, and the reroute result further down as onFlagC.
        if (owner.naviEventListener != null)
            owner.naviEventListener.onFlagA(gpsIsGood);
    }

    @Override
    public void onGpsSwitched(boolean isLocSwitchOn) {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onFlagB(isLocSwitchOn);
    }

    @Override
    public void onHideCamera() {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onTrafficChanged();
    }

    @Override
    public void onHideCameraEnlargement() {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onReroute();

    }

    @Override
    public void onHideCrossingEnlargement() {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onArrive();

    }

    @Override
    public void onHideLanePicture() {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onCameraChanged();

    }

    @Override
    public void onRecomputeRouteFinished(boolean result) {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onFlagC(result);
    }

    @Override
    public void onRecomputeRouteStarted() {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onRouteSearchStart();
    }

    @Override
    public void onSatelliteValidCountChanged(int count) {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onRemainChanged(count);

    }

    @Override
    public void onShowCameraEnlargement(String text, Drawable drawable) {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onIconNotice(text, drawable);

    }

    @Override
    public void onShowCrossingEnlargement(String text, Drawable drawable) {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onIconTip(text, drawable);

    }

    @Override
    public void onShowLanePicture(String text, LaneInfo laneInfo) {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onLaneInfo(text, laneInfo);

    }

    @Override
    public void onTurnCompleted() {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onRouteSearchEnd();

    }

    @Override
    public void onTurnStart() {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onGpsLost();

    }

    @Override
    public void onUpdateMapView(String list, AttachedPoint attachedPoint, EventPoint eventPoint) {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onEventPoint(list, attachedPoint, eventPoint);

        // The index is kept only for a valid attachment, so an invalid one leaves the last valid
        // index in place; the event is forwarded either way.
        if (attachedPoint != null && attachedPoint.isValidAttach) {
            owner.wayPointIndex = attachedPoint.prePointIndex;
        }
    }

    @Override
    public void onUpdateRoadSigns(String text, String url) {
        // A null url drops the whole event, and the text is never passed on.
        if (owner.naviEventListener != null && url != null)
            owner.naviEventListener.onTipNotice(url);

    }

    @Override
    public void onUpdateRouteLeftDistance(String distance, int left) {
        // Only the int is passed on; the distance string is dropped.
        if (owner.naviEventListener != null)
            owner.naviEventListener.onSpeedChanged(left);

    }

    @Override
    public void onUpdateSegmentLeftDistance(String text, int left) {
        // Here too the text is dropped and only the int goes through.
        if (owner.naviEventListener != null)
            owner.naviEventListener.onProgress(left);

    }

    @Override
    public void onUpdateTurnIcon(String text, int id) {
        // Only the id is passed on.
        if (owner.naviEventListener != null)
            owner.naviEventListener.onDistanceChanged(id);

    }

    @Override
    public int onVoiceBroadcast(String text) {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onTextNotice(text);

        // Returns 0 whatever the listener did with the text.
        return 0;
    }

    @Override
    public void showTrafficEvent() {
        if (owner.naviEventListener != null)
            owner.naviEventListener.onGpsRestored();

    }

    @Override
    public void onOffRoute() {
        // This only forwards; the reroute retry starts in OffRouteListenerImpl's onOffRoute, a
        // separate SDK listener.
        if (owner.naviEventListener != null)
            owner.naviEventListener.onNaviStart();

    }

    @Override
    public void onUpdateTraffc(ArrayList<Integer> statusList, ArrayList<LatLng> colorLatLngList) {
        // Both lists are handed over as the same references the SDK passed in.
        if (owner.naviEventListener != null)
            owner.naviEventListener.onRouteUpdate(statusList, colorLatLngList);

    }

    @Override
    public void onEnterMountainRoad() {
        if (owner.naviEventListener != null) {
            owner.naviEventListener.onOverlayShown();
        }
    }

    @Override
    public void onExitMountainRoad() {
        if (owner.naviEventListener != null) {
            owner.naviEventListener.onOverlayHidden();
        }
    }

    @Override
    public void onShowServiceInfo(ServicePoint servicepoint) {
        if (owner.naviEventListener != null) {
            owner.naviEventListener.onServicePoint(servicepoint);
        }
    }

    @Override
    public void onHideServiceInfo() {
        if (owner.naviEventListener != null) {
            owner.naviEventListener.onNaviPause();
        }
    }

    @Override
    public void onShowWarningSchool(LatLng warning) {
        if (owner.naviEventListener != null) {
            owner.naviEventListener.onPointReached(warning);
        }
    }

    @Override
    public void onHideWarningSchool() {
        if (owner.naviEventListener != null) {
            owner.naviEventListener.onNaviResume();
        }
    }

    @Override
    public void onShowCamera(String cameraText, ArrayList<ElectronicEye> cameraList) {
        if (owner.naviEventListener != null) {
            owner.naviEventListener.onElectronicEyes(cameraText, cameraList);
        }
    }

    @Override
    public void onUpdateDrivingRoadName(String roadName) {
        if (owner.naviEventListener != null) {
            owner.naviEventListener.onVoiceText(roadName);
        }
    }
}
