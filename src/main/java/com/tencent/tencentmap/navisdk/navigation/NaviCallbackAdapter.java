/*
 * Receives guidance callbacks from the navigation controller and applies them to the
 * RouteOverlay's markers, views and flags. These cover lane pictures, the turn icon, road sign and
 * distance text, traffic colouring, camera markers and the crossing image; many other callbacks
 * are left empty. The RouteOverlay constructor creates it, setNavigationController and addToMap
 * register it, and clearAll unregisters it. The text handlers dereference the overlay's text
 * views, which populate creates.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;

import java.util.ArrayList;

class NaviCallbackAdapter
        implements NaviCallback{
    final RouteOverlay overlay;

    NaviCallbackAdapter(RouteOverlay overlay1) {
        overlay = overlay1;
    }


    /**
     * The lane marker is created once, anchored at its bottom centre, and then reused: later calls
     * swap its icon and position and make it visible again. Nothing happens when lanes are
     * disabled or the map mode is 2.
     */
    @Override
    public void onShowLanePicture(String text, LaneInfo laneInfo) {
        if (GlobalNavConfig.isShowNaviLane && GlobalNavConfig.curNaviMapMODE != 2) {
            if (overlay.laneMarker == null) {
                if (overlay.map != null) {
                    Bitmap bitmap = laneInfo.laneBitmap;
                    overlay.laneMarker = overlay.map
                            .addMarker(new MarkerOptions().anchor(0.5F, 1.0F)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                    .position(laneInfo.mapPoint));
                    if (overlay.laneMarker != null) {
                        overlay.laneMarker.setInfoWindowEnable(false);
                    } else {
                        NavUtils.logInfo("onShowLanePicture markerElectirtic addMarker error, mapSoso.isDestroyed:" + overlay.map.isDestroyed());
                    }
                }
            } else {
                Bitmap bitmap = laneInfo.laneBitmap;
                overlay.laneMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                overlay.laneMarker.setPosition(laneInfo.mapPoint);
                overlay.laneMarker.setVisible(true);
            }
        }
    }

    @Override
    public void onHideLanePicture() {
        // The marker is hidden rather than removed, so the next onShowLanePicture can reuse it.
        if (overlay.laneMarker != null) {
            overlay.laneMarker.setVisible(false);
        }
    }

    @Override
    public void onUpdateMapView(String text, AttachedPoint attachedPoint, EventPoint eventPoint) {

    }

    /**
     * turnCompleted lets calcZoomLevel recalculate zoom; onTurnStart clears it again.
     */
    @Override
    public void onTurnCompleted() {
        overlay.turnCompleted = true;
    }


    /**
     * The icon is reloaded only when the index changes or the icon view is not visible.
     * refreshTurnIcon does nothing while the bar is hidden, so a hidden icon is retried on the
     * next call.
     */
    @Override
    public void onUpdateTurnIcon(String text, int iconIndex) {
        if (overlay.turnIconIndex != iconIndex || !overlay.isTurnIconVisible()) {
            overlay.turnIconIndex = iconIndex;
            overlay.refreshTurnIcon();
        }

    }

    @Override
    public void onUpdateRoadSigns(String text, String roadSign) {
        if (roadSign != null && overlay.naviBarVisible) {
            overlay.roadSignText.setText(roadSign);
        }

    }

    @Override
    public void onUpdateSegmentLeftDistance(String text, int distance) {
        // Shows the distance followed by the metre unit character, so 350 becomes 350米.
        if (overlay.naviBarVisible) {
            overlay.distanceText.setText(distance + "米");
        }

    }

    /**
     * Replaces the polyline points and colours. drawRouteWithTraffic also sets turnArrowPending,
     * so the next event update redraws the turn arrow on the new line.
     */
    @Override
    public void onUpdateTraffc(ArrayList<Integer> indexList, ArrayList<LatLng> points) {
        overlay.drawRouteWithTraffic(points, indexList);
    }

    @Override
    public void onEnterMountainRoad() {
    }

    @Override
    public void onExitMountainRoad() {
    }

    @Override
    public void onTurnStart() {
        overlay.turnCompleted = false;
    }

    /**
     * Crossing and camera enlargements share crossingView: whichever image is shown last stays,
     * and either hide callback clears it.
     */
    @Override
    public void onShowCrossingEnlargement(String text, Drawable drawable) {
        if (drawable != null && overlay.crossingView != null) {
            overlay.crossingView.setBackgroundDrawable(drawable);
            overlay.crossingView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onHideCrossingEnlargement() {
        if (overlay.crossingView != null) {
            overlay.crossingView.setBackgroundDrawable(null);
            overlay.crossingView.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Only when cameras are enabled. The list from createEyeMarkers replaces eyeMarkers, and
     * onHideCamera later removes those markers.
     */
    @Override
    public void onShowCamera(String text, ArrayList<ElectronicEye> electronicEyes) {
        if (electronicEyes != null && electronicEyes.size() != 0) {
            if (GlobalNavConfig.isShowCamera) {
                overlay.eyeMarkers = overlay.createEyeMarkers(electronicEyes);
            }
        }
    }

    /**
     * Each marker is removed from the map before the list is emptied, so the list is reused rather
     * than replaced.
     */
    @Override
    public void onHideCamera() {
        if (overlay.eyeMarkers != null) {
            int size = overlay.eyeMarkers.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    overlay.eyeMarkers.get(i).remove();
                }
                overlay.eyeMarkers.clear();
            }
        }
    }

    @Override
    public void onShowCameraEnlargement(String text, Drawable drawable) {

        if (drawable != null && overlay.crossingView != null) {
            overlay.crossingView.setBackgroundDrawable(drawable);
            overlay.crossingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideCameraEnlargement() {

        if (overlay.crossingView != null) {
            overlay.crossingView.setBackgroundDrawable(null);
            overlay.crossingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Speaks an arrival message. Outside map mode 2 it then removes every overlay item; because
     * clearAll also removes the vehicle marker, zoomToRoute then frames only the route points.
     */
    @Override
    public void onArriveDestination() {

        overlay.naviManager.speakText("到达目的地附近,导航结束");
        if (GlobalNavConfig.curNaviMapMODE != 2) {
            overlay.clearAll();
            overlay.zoomToRoute();
        }

        overlay.turnCompleted = true;
    }

    @Override
    public void onOffRoute() {
        overlay.naviManager.speakText("已经偏航，重新计算路线");
    }

    @Override
    public void onRecomputeRouteStarted() {
    }

    @Override
    public void onRecomputeRouteFinished(boolean success) {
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
    public void onUpdateDrivingRoadName(String roadName) {
    }

    @Override
    public void onUpdateRouteLeftDistance(String text, int distance) {
    }

    @Override
    public void showTrafficEvent() {
    }

    @Override
    public void onGpsStatusChanged(boolean enabled) {
    }

    @Override
    public void onSatelliteValidCountChanged(int count) {
    }

    /**
     * Passes the text to the controller's speech output and returns 1 whatever the input.
     */
    @Override
    public int onVoiceBroadcast(String param) {
        overlay.naviManager.speakText(param);
        int event_type_id = 1;

        return event_type_id;
    }

    @Override
    public void onGpsSwitched(boolean enabled) {
    }

}
