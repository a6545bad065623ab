/*
 * Draws a running navigation session onto a map: the route polyline with traffic colours and turn
 * arrows, markers for the start, end, car, compass, lanes, cameras and road features, and a top
 * bar plus enlargement image added as child views of the MapView. setNaviManager or addToMap
 * registers naviCallback and carPositionListener with the NavigationManager, and those callbacks
 * update speech, bar text, enlargement images and markers, while onEventPoint moves the car marker
 * and camera on each position fix. routePoints, rebuilt whenever the polyline is rebuilt, is
 * shared by the zoom calculation, the bearing calculation and WalkedPointTracker, which grows the
 * passed part of the line on the main thread. populate reads naviManager.naviRouteCurrent without
 * a null check on naviManager, so setNaviManager must come before addToMap; startNavi and stopNavi
 * bracket a session, and removeFromMap detaches the callbacks and removes everything that was
 * drawn.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.route.data.ExtraSegment;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteDetailExtra;
import com.tencent.map.ama.route.data.RouteSegment;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.OrientationListener;
import com.tencent.tencentmap.mapsdk.maps.OrientationManager;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapScaler;
import unnamed.MarkerMover;
import unnamed.NavMarkerAnimator;
import unnamed.PointConverter;
import unnamed.PositionCallback;
import unnamed.RouteEventListener2;
import unnamed.TrafficEvent;

/**
 * Implements OrientationListener so that, for route type 2, the device heading from
 * OrientationManager rotates the car marker; the listener is added in startNavi and removed in
 * stopNavi, and both check the same route type.
 */
public class NavigationOverlay implements OrientationListener {
    /**
     * Asset file names for the bitmaps this overlay draws; each is loaded through
     * NavUtils.loadAssetBitmap together with useDefaultRes, and updateCarMarker and
     * restoreCarMarkerBitmap repeat the car icon name as a literal instead of reading this field.
     */
    private final String compassIconName = "navi_location_compass_nav.png";
    private final String carMarkerIconName = "navi_marker_location.png";
    private final String startPointIconName = "line_strat_point.png";
    private final String endPointIconName = "line_end_point.png";
    /**
     * Chooses the camera tilt in onEventPoint's compass branch: true gives a 45 degree tilt and a
     * 3D zoom calculation, false gives a flat 0 degree view.
     */
    boolean is3D = true;

    /**
     * Optional car icon set through setCarMarkerBitmap; it is only read when updateCarMarker
     * creates the marker, so setting it after the marker exists has no effect until removeFromMap
     * drops the marker.
     */
    private BitmapDescriptor carBitmapDescriptor;

    /**
     * Passed to every asset bitmap load, so changing it through setUseDefaultRes only affects
     * bitmaps loaded afterwards, not views or markers already built.
     */
    boolean useDefaultRes = true;
    private int routeLineWidth;
    /**
     * Guards replaceCarMarkerBitmap so that only the first replacement is applied until
     * restoreCarMarkerBitmap clears the flag.
     */
    private boolean carBitmapReplaced;
    private boolean markerVisible = true;
    /**
     * Set to true by setNavigationLineMargin; from then on every bounds fit and zoom prediction
     * uses the four stored margins instead of padding derived from the map width.
     */
    private boolean customLineMargin;
    boolean showNaviBar = true;
    private boolean zoomAnimateEnabled = true;
    /**
     * When true in map mode 2 with a visible car marker and an initialised camera, car movement
     * goes through carAnimator, and the direct insertPoint calls in carPositionListener are
     * skipped.
     */
    boolean carAnimateEnabled;

    /**
     * Default margins in pixels, used only after setNavigationLineMargin sets customLineMargin,
     * which makes these defaults replaced before they are read by the bounds fitting code.
     */
    private int lineMarginLeft = 15;
    private int lineMarginTop = 15;
    private int lineMarginRight = 15;
    private int lineMarginBottom = 15;
    /**
     * Camera markers currently on the map; onShowCamera replaces the whole list, and onHideCamera,
     * addToMap and removeFromMap remove each marker and clear it.
     */
    List<Marker> cameraMarkers = new ArrayList<Marker>();
    /**
     * Road feature markers added by addTipMarkers; they accumulate until clearTipMarkers runs,
     * which addToMap does before populate rebuilds them.
     */
    private List<Marker> tipMarkers = new ArrayList<Marker>();
    private MarkerMover carSmoothMover;
    /**
     * Last bounds handed to the camera by zoomToNaviRoute or moveCameraToBounds, returned as is by
     * getCurShowBounds.
     */
    private LatLngBounds currentBounds;
    /**
     * Pixel value of extraPaddingDp, computed once in populate; calculateNavigationLevel2 adds it
     * to the bar height as the screen area to keep clear when picking the zoom.
     */
    private int extraPaddingPx;
    private int extraPaddingDp = 50;

    /**
     * Created in the constructor with new Handler(), so it posts to the looper of the thread that
     * constructed the overlay; it delays returnToRouteTask after arrival.
     */
    Handler handler;
    /**
     * Counts position updates but stops at 2; calculateNavigationLevel2 only applies its turn and
     * visibility rules once the count is above 1, so the first fix always gets a computed zoom.
     */
    int locationUpdateCount;
    /**
     * False until onEventPoint finishes its first pass with a car marker; while false the camera
     * is moved at once with moveCamera before the animated move, afterwards only
     * animateToNaviPosition2 runs.
     */
    boolean cameraInitialized;

    /**
     * Receives guidance events from NavigationManager; most handlers are empty, the rest drive
     * speech, the bar's distance, road sign and turn icon, the enlargement view, lane and camera
     * markers and the traffic colouring of the line.
     */
    private NaviCallback naviCallback = new NaviCallback() {

        @Override
        public void onGpsStatusChanged(boolean isPoor) {
        }


        @Override
        public void onOffRoute() {
            // Speaks a fixed off-route message through the manager's text to speech; no map state
            // is changed here.
            naviManager.textToSpeech("已经偏航，重新计算路线");
        }


        @Override
        public int onVoiceBroadcast(String text) {
            // Passes the text to the manager's speech and reports 1 back to the caller.
            naviManager.textToSpeech(text);
            return 1;
        }


        @Override
        public void onRecomputeRouteStarted() {
        }


        @Override
        public void onRecomputeRouteFinished(boolean bSuccess) {
        }


        @Override
        public void onUpdateRouteLeftDistance(String length, int time) {
        }


        @Override
        public void onUpdateDrivingRoadName(String roadName) {
        }


        @Override
        public void onArriveDestination() {
            // After the arrival message the overview is restored by returnToRouteTask, which
            // removes everything from the map and zooms to the whole route.
            naviManager.textToSpeech("到达目的地附近,导航结束");
            // In map mode 1 the return is delayed by 5000 ms, in any other mode it is posted with
            // no delay.
            handler.postDelayed(returnToRouteTask, GlobalNavConfig.curNaviMapMODE == 1 ? 5000 : 0);
            // Marks the turn as done so calculateNavigationLevel2 stops pinning the zoom at 19
            // after arrival.
            turnCompleted = true;
        }


        @Override
        public void onUpdateMapView(String vehiclePic, AttachedPoint mapMatch, EventPoint eventPoint) {
        }


        @Override
        public void showTrafficEvent() {
        }


        @Override
        public void onUpdateTraffc(ArrayList<Integer> trafficArray, ArrayList<LatLng> points) {
            // Rebuilds the polyline and routePoints from the new points and applies the new
            // traffic triples; see updateRouteLineWithTraffic.
            updateRouteLineWithTraffic(points, trafficArray);
        }


        @Override
        public void onEnterMountainRoad() {
        }


        @Override
        public void onExitMountainRoad() {
        }


        @Override
        public void onUpdateTurnIcon(String turnBitmap, int turnID) {
            // Refreshes when the turn id changes, or when the same id arrives while the turn icon
            // is hidden, for example after populate called setTurnInfoVisible(false); otherwise
            // repeated ids cause no bitmap reload.
            if (turnIconCode != turnID || !isTurnInfoVisible()) {
                turnIconCode = turnID;
                refreshTurnIcon();
            }
        }


        @Override
        public void onUpdateRoadSigns(String roadSigns, String insertRoad) {
            // insertRoad takes the bar's road sign text; a null value keeps the previous text, and
            // nothing is written while the bar is hidden.
            if (insertRoad != null && showNaviBar) {
                roadSignText.setText(insertRoad);
            }
        }


        @Override
        public void onUpdateSegmentLeftDistance(String TurnTipString, int segmentLeftLength) {
            if (showNaviBar) {
                // Shows the remaining distance of the segment with a metre suffix, for example 350
                // becomes "350米".
                segmentDistanceText.setText(segmentLeftLength + "米");
            }
        }


        @Override
        public void onSatelliteValidCountChanged(int count) {
        }


        @Override
        public void onGpsSwitched(boolean isEnable) {
        }


        @Override
        public void onTurnStart() {
            turnCompleted = false;
        }

        @Override
        public void onTurnCompleted() {
            turnCompleted = true;
        }

        @Override
        public void onShowCrossingEnlargement(String crossName, Drawable bitmap) {
            // The enlargement view is shared by crossing and camera enlargements, so the last show
            // or hide call from either pair decides what is on screen; it only exists after
            // addOverlayViews has run.
            if (bitmap != null && enlargementView != null) {
                enlargementView.setBackgroundDrawable(bitmap);
                enlargementView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHideCrossingEnlargement() {
            if (enlargementView != null) {
                enlargementView.setBackgroundDrawable(null);
                enlargementView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onShowLanePicture(String title, LaneInfo laneInfo) {
            // Lane pictures are suppressed when the global lane switch is off or the map is in
            // mode 2.
            if (GlobalNavConfig.isShowNaviLane == false) {
                return;
            }
            if (GlobalNavConfig.curNaviMapMODE == 2) {
                return;
            }
            // The lane marker is created once, anchored at its bottom centre, and later calls
            // reuse it by changing icon and position and making it visible again.
            if (laneMarker == null) {
                if (tencentMap != null) {
                    Bitmap bitmap = laneInfo.laneBitmap;
                    laneMarker = tencentMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 1.0f)
                            .icon(
                                    BitmapDescriptorFactory
                                            .fromBitmap(bitmap))
                            .position(laneInfo.mapPoint));
                    // addMarker can return null, and the log records whether the map is destroyed;
                    // laneMarker then stays null and the next call tries to create it again.
                    if (laneMarker != null) {
                        laneMarker.setInfoWindowEnable(false);
                    } else {
                        NavUtils.logInfo("onShowLanePicture markerElectirtic addMarker error, mapSoso.isDestroyed:" + tencentMap.isDestroyed());
                    }
                }
            } else {
                // Reuses the existing marker rather than adding a new one, so at most one lane
                // marker is on the map at a time.
                laneMarker.setIcon(BitmapDescriptorFactory
                        .fromBitmap(laneInfo.laneBitmap));
                laneMarker.setPosition(laneInfo.mapPoint);
                laneMarker.setVisible(true);
            }
        }

        @Override
        public void onHideLanePicture() {
            if (laneMarker != null) {
                // Hiding keeps the marker object so the next onShowLanePicture only has to update
                // it.
                laneMarker.setVisible(false);
            }
        }

        @Override
        public void onShowServiceInfo(ServicePoint info) {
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
        public void onShowCamera(String label, ArrayList<ElectronicEye> cameras) {
            // Only a non-empty list replaces the markers, and only while the global camera switch
            // is on; an empty or null list leaves the previous markers in place.
            if (cameras != null) {
                if (cameras.size() != 0) {
                    if (GlobalNavConfig.isShowCamera) {
                        // Removes the old markers first so each camera announcement leaves exactly
                        // one set of camera markers on the map.
                        onHideCamera();
                        cameraMarkers = createCameraMarkers(cameras);
                    }
                }
            }
        }

        @Override
        public void onHideCamera() {
            // Removes each marker from the map, then empties the list so a second call finds
            // nothing to remove.
            if (cameraMarkers != null) {
                int size = cameraMarkers.size();
                if (size == 0) {
                    return;
                }

                for (int i = 0; i < size; i++) {
                    cameraMarkers.get(i).remove();
                }
                cameraMarkers.clear();
            }
        }

        @Override
        public void onShowCameraEnlargement(String label, Drawable drawable) {
            if (drawable != null && enlargementView != null) {
                enlargementView.setBackgroundDrawable(drawable);
                enlargementView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHideCameraEnlargement() {
            if (enlargementView != null) {
                enlargementView.setBackgroundDrawable(null);
                enlargementView.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Posted by onArriveDestination; outside map mode 2 it clears the overlay from the map and
     * fits the camera to the full route, in map mode 2 it does nothing.
     */
    Runnable returnToRouteTask = new Runnable() {
        @Override
        public void run() {
            if (GlobalNavConfig.curNaviMapMODE != 2) {
                removeFromMap();
                zoomToNaviRoute();
            }
        }
    };

    /**
     * Receives matched positions from NavigationManager; onAttachedPoint only extends the passed
     * part of the line, while onEventPoint also moves the car marker, the turn arrow and the
     * camera.
     */
    private RouteEventListener2 carPositionListener = new RouteEventListener2() {

        @Override
        public void onAttachedPoint(AttachedPoint attachedPoint) {
            if ((attachedPoint != null) && attachedPoint.isValidAttach) {
                // Skips the direct insert in the same case where carAnimator moves the car in
                // onEventPoint: mode 2, animation on, camera initialised and car marker visible.
                if (!(GlobalNavConfig.curNaviMapMODE == 2 && carAnimateEnabled && cameraInitialized && carMarker != null && carMarker.isVisible())) {
                    if (routeLine != null) {
                        // The count of traffic section starts and ends at or before the matched
                        // index is passed to insertPoint along with the index and position; see
                        // countPassedTraffic.
                        int walkedTrafficCount = countPassedTraffic(attachedPoint.prePointIndex);
                        routeLine.insertPoint(attachedPoint.prePointIndex, attachedPoint.attached, walkedTrafficCount);
                    }
                }
            }
        }

        // Runs for each matched position: updates the route bearing, the turn arrow, creates the
        // car marker on first use, then either follows the car with the camera in compass mode or
        // moves the car marker, and finally extends the passed part of the line.
        @Override
        public void onEventPoint(AttachedPoint attachedPoint, EventPoint eventPoint, boolean isBackground) {
            NavUtils.logError("onUpdateMapView start");
            // The count stops at 2, which is all calculateNavigationLevel2 needs to tell the first
            // fix from later ones.
            if (locationUpdateCount < 2) {
                locationUpdateCount++;
            }

            if (attachedPoint != null && attachedPoint.isValidAttach) {
                if (GlobalNavConfig.curRoutType == 2) {
                    // For route type 2 the bearing comes from the route segment that starts at the
                    // matched index, recomputed only when that index changes.
                    if (lastPreIndex != attachedPoint.prePointIndex) {
                        lastPreIndex = attachedPoint.prePointIndex;
                        // Needs both ends of the segment, so the index must be at least 0 and the
                        // list must hold index + 1; on the last point the previous routeBearing is
                        // kept.
                        if (lastPreIndex >= 0 && routePoints.size() > lastPreIndex + 1) {
                            LatLng from = routePoints.get(lastPreIndex);
                            LatLng to = routePoints.get(lastPreIndex + 1);
                            float[] results = new float[2];
                            PointConverter.distanceAndBearing(from.latitude, from.longitude, to.latitude, to.longitude, results);
                            // results[1] receives the bearing from the segment start to its end as
                            // filled in by PointConverter.distanceAndBearing.
                            routeBearing = results[1];
                        }
                    }
                }
            }

            if (eventPoint != null) {
                // The arrow is redrawn only when the event moves to a new point index, and never
                // in map mode 2, where turnPointIndex also keeps its old value.
                if (turnPointIndex != eventPoint.pointIndex) {
                    if (eventPoint.pointIndex >= 0 && routeLine != null) {
                        if (GlobalNavConfig.curNaviMapMODE != 2) {
                            turnPointIndex = eventPoint.pointIndex;
                            routeLine.cleanTurnArrow();
                            routeLine.addTurnArrow(turnPointIndex, eventPoint.actionLength);
                            // Drawing here covers any redraw requested by a rebuilt line, so the
                            // flag is cleared to avoid drawing the same arrow twice.
                            needRefreshTurnArrow = false;
                        }
                    }
                }
            }

            // Set by updateRouteLineWithTraffic after the polyline is rebuilt; redraws the arrow
            // at the last known turn index even when the event index did not change, but only if
            // that index is above 0.
            if (needRefreshTurnArrow) {
                needRefreshTurnArrow = false;

                if (eventPoint != null && (routeLine != null) && (turnPointIndex > 0)) {

                    if (GlobalNavConfig.curNaviMapMODE != 2) {
                        routeLine.cleanTurnArrow();
                        routeLine.addTurnArrow(turnPointIndex, eventPoint.actionLength);
                    }
                }
            }

            if (tencentMap != null) {
                // The car marker is created lazily from the first fix, and its new animator is
                // given the current route right away.
                if ((carMarker == null) && (attachedPoint != null)) {
                    updateCarMarker(attachedPoint.attached, 0);
                    Route r = naviManager.naviRouteCurrent;
                    if (r != null) {
                        if (carAnimator != null)
                            carAnimator.setRoute(r);
                    }
                }

                if (carMarker != null) {
                    boolean hasNaviDescriptor = carMarker.isNaviState();
                    // In compass mode with assist compass on, the car marker is switched into navi
                    // state once, judged by its current isNaviState value.
                    if (compassMode) {
                        if (assistCompassMode && !hasNaviDescriptor) {
                            carMarker.setNaviState(true, false);
                        }

                    }
                    // The camera follows the car only in this branch: compass mode, assist compass
                    // mode, a fix present and map mode 1; every other case falls to the else
                    // branch, which moves the marker instead.
                    if (compassMode && assistCompassMode && attachedPoint != null
                            && GlobalNavConfig.curNaviMapMODE == 1) {
                        // The compass marker is created once per compass session and removed again
                        // in the else branch, so switching modes toggles it.
                        if (compassMarker == null) {
                            Bitmap bitmap = NavUtils.loadAssetBitmap(
                                    tencentMap.getMapView().getContext(), compassIconName, useDefaultRes);
                            bitmap = BitmapScaler.scaleByWidth(bitmap);
                            compassMarker = tencentMap.addMarker(new MarkerOptions()
                                    .anchor(0.5f, 0.5f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                    .position(attachedPoint.attached).is3D(true));
                            if (compassMarker != null) {
                                compassMarker.setRotateAngle(0.00001f);
                                compassMarker.setNaviState(true, true);
                                compassMarker.setInfoWindowEnable(false);
                            } else {
                                NavUtils.logInfo("onUpdateMapView markerDirection addMarker error, mapSoso.isDestroyed:" + tencentMap.isDestroyed());
                            }
                        }

                        // Route type 1 keeps the car marker unrotated in this mode.
                        if (GlobalNavConfig.curRoutType == 1) {
                            carMarker.setRotateAngle(0);
                        }
                        // The map bearing is the reverse of the heading, for example a heading of
                        // 90 gives a bearing of 270; route type 2 uses the bearing of the current
                        // route segment instead.
                        float bearing = 360.0f - attachedPoint.direction;
                        if (GlobalNavConfig.curRoutType == 2) {
                            bearing = 360.0f - routeBearing;
                        }
                        // A turn index of -1, meaning no turn known yet, is clamped to 0 so the
                        // zoom is computed against the first route point.
                        int calOverlayTurnPointIndex = turnPointIndex;
                        if (calOverlayTurnPointIndex < 0) {
                            calOverlayTurnPointIndex = 0;
                        }
                        // The 3D and flat cases differ only in tilt, 45 or 0 degrees, and in the
                        // is3D flag given to the zoom calculation and the camera.
                        if (is3D) {
                            float zoomLevel = calculateNavigationLevel2(attachedPoint.attached, calOverlayTurnPointIndex,
                                    45.0f, bearing, true);
                            // On the first fix the camera jumps straight to the car with
                            // moveCamera, so the following animated move starts from the right
                            // place.
                            if (!cameraInitialized && attachedPoint.attached != null) {
                                LatLng carPosition = new LatLng(attachedPoint.attached.latitude, attachedPoint.attached.longitude);
                                CameraPosition position = CameraPosition.builder().target(carPosition).bearing(bearing).tilt(45.0f).zoom(zoomLevel).build();
                                tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                            }
                            // Follows the car with the computed bearing, tilt and zoom; this call
                            // runs on every fix in this branch.
                            tencentMap.animateToNaviPosition2(attachedPoint.attached, bearing,
                                    45.0f, zoomLevel, true);
                        } else {
                            // Same as the 3D case with a tilt of 0.
                            float zoomLevel = calculateNavigationLevel2(attachedPoint.attached, calOverlayTurnPointIndex, 0.0f, bearing, false);
                            if (!cameraInitialized && attachedPoint.attached != null) {
                                LatLng carPosition = new LatLng(attachedPoint.attached.latitude, attachedPoint.attached.longitude);
                                CameraPosition position = CameraPosition.builder().target(carPosition).bearing(bearing).tilt(0.0f).zoom(zoomLevel).build();
                                tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                            }
                            tencentMap.animateToNaviPosition2(attachedPoint.attached, bearing, 0.0f, zoomLevel, false);
                        }
                    } else {
                        // Outside camera follow mode the car marker leaves navi state and is moved
                        // directly or through carAnimator.
                        if (attachedPoint != null) {
                            NavUtils.logError("onUpdateView 2");
                            carMarker.setNaviState(false, true);
                            // Raises the furthest valid matched index in walkedPointTracker, which
                            // bounds its search for the passed part of the line.
                            if (attachedPoint.isValidAttach) {
                                walkedPointTracker.updateMaxPointIndex(attachedPoint.prePointIndex);
                            }
                            // The animator is used only in map mode 2 with animation on, a valid
                            // match, an initialised camera and a visible marker; anything else
                            // places the marker directly at the matched point.
                            if (carAnimator != null && GlobalNavConfig.curNaviMapMODE == 2 &&
                                    carAnimateEnabled && attachedPoint.isValidAttach && cameraInitialized && carMarker.isVisible()) {
                                carAnimator.updateWalkPosition(attachedPoint.orignalPrePointIndex, attachedPoint.attached, attachedPoint.direction, isBackground);
                            } else {
                                carMarker.setPosition(attachedPoint.attached);
                            }
                            // Route type 1 turns the marker to the heading; route type 2 is turned
                            // by onOrientationChanged instead.
                            if (GlobalNavConfig.curRoutType == 1) {
                                carMarker.setRotateAngle(attachedPoint.direction);
                            }
                            // Leaving compass follow mode removes the compass marker so it is
                            // recreated next time the compass branch runs.
                            if (compassMarker != null) {
                                compassMarker.remove();
                                compassMarker = null;
                            }
                            // Map mode 3 keeps the camera on the car, north up, flat, at zoom 19,
                            // with a direct jump on the first fix.
                            if (GlobalNavConfig.curNaviMapMODE == 3) {
                                if (!cameraInitialized && attachedPoint.attached != null) {
                                    LatLng carPosition = new LatLng(attachedPoint.attached.latitude, attachedPoint.attached.longitude);
                                    CameraPosition position = CameraPosition.builder().target(carPosition).bearing(0).tilt(0).zoom(19.0f).build();
                                    tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                                }
                                tencentMap.animateToNaviPosition2(attachedPoint.attached, 0, 0, 19.0f, false);
                            }
                        }
                    }

                    // Same guard as onAttachedPoint: when carAnimator drives the car, the direct
                    // insert is skipped.
                    if ((attachedPoint != null) && attachedPoint.isValidAttach) {
                        if (!(GlobalNavConfig.curNaviMapMODE == 2 && carAnimateEnabled && cameraInitialized && carMarker.isVisible())) {
                            if (routeLine != null) {
                                int walkedTrafficCount = countPassedTraffic(attachedPoint.prePointIndex);
                                routeLine.insertPoint(attachedPoint.prePointIndex, attachedPoint.attached, walkedTrafficCount);
                            }
                        }
                    }
                    // Set only after a car marker exists, so later fixes animate the camera
                    // instead of jumping.
                    cameraInitialized = true;
                }
            }
        }
    };

    /**
     * Tracks how far along routePoints the car has gone; it is reset whenever routePoints is
     * rebuilt and by startNavi, and it is passed to each new NavMarkerAnimator as its
     * PositionCallback.
     */
    WalkedPointTracker walkedPointTracker = new WalkedPointTracker();
    NavigationManager naviManager;
    /**
     * Created together with each new car marker in updateCarMarker and released in removeFromMap;
     * it is given the current route by populate and by onEventPoint.
     */
    NavMarkerAnimator carAnimator;
    TencentMap tencentMap;

    private Marker startMarker = null;
    private Marker endMarker = null;
    Marker carMarker;
    Marker compassMarker = null;
    Marker laneMarker = null;
    Polyline routeLine = null;
    boolean compassMode = false;
    /**
     * Starts true and is set back to true by startNavi; together with compassMode it decides
     * whether onEventPoint follows the car with the camera.
     */
    boolean assistCompassMode = true;
    /**
     * Last matched index used for the route type 2 bearing; -1 forces a recompute on the first fix
     * of a session.
     */
    int lastPreIndex = -1;

    /**
     * LatLng copy of the current route line, shared by zoom calculation, bearing updates and
     * WalkedPointTracker; it is cleared and refilled in place by both route line builders, and
     * stays null until the first build.
     */
    List<LatLng> routePoints = null;
    private LatLng lastCarPosition = null;
    private int lastIndex = -1;
    float routeBearing = 0;
    /**
     * Index of the point the current turn arrow is drawn at, -1 until the first event point with a
     * non-negative index outside map mode 2.
     */
    int turnPointIndex = -1;
    int turnIconCode = 0;
    /**
     * Height of the top bar in pixels, set to 100 dp when the bar is added, or by setNaviBarHigh;
     * used as the top padding for bounds fitting and for zoom and visibility calculations.
     */
    private int naviBarHeight = 0;
    private int naviBarBottomHeight = 0;

    /**
     * Stores margins and switches every later bounds fit and zoom prediction to them; there is no
     * call that turns the width-based padding back on.
     */
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        lineMarginLeft = left;
        lineMarginTop = top;
        lineMarginRight = right;
        lineMarginBottom = bottom;
        customLineMargin = true;
    }

    /**
     * Returns the four paddings in the same order the bounds fitting passes them. With the
     * defaults and a 1080 pixel wide map the third value is 216 plus 15, or plus naviBarHeight
     * while the bar is visible, and the fourth is 216.
     */
    public int[] getNavigationLineMargin() {
        int[] margin = new int[4];
        if (customLineMargin == false) {
            int top = 15;
            if (naviBar != null && naviBar.getVisibility() == View.VISIBLE) {
                top = naviBarHeight;
            }
            margin[0] = 0;
            margin[1] = 0;
            margin[2] = (int) (tencentMap.getMapView().getWidth() * 0.2) + top;
            margin[3] = (int) (tencentMap.getMapView().getWidth() * 0.2);
        } else {
            margin[0] = lineMarginLeft;
            margin[1] = lineMarginTop;
            margin[2] = lineMarginRight;
            margin[3] = naviBarBottomHeight;
        }
        return margin;
    }

    public NavigationOverlay() {
        turnIconView = null;
        // new Handler() binds to the current thread's looper, so the overlay has to be constructed
        // on a thread that has one, such as the main thread.
        handler = new Handler();
    }

    public int getNaviBarHight() {
        return naviBarHeight;
    }

    /**
     * Stores the top and bottom bar heights; addOverlayViews overwrites the top height with 100 dp
     * when it adds the bar to the map view.
     */
    public void setNaviBarHigh(int NaviBar, int bottomNaviBar) {
        naviBarHeight = NaviBar;
        naviBarBottomHeight = bottomNaviBar;
    }

    /**
     * Places or moves the car marker before navigation starts, and remembers the map; null
     * position or map is ignored. In map mode 2 the marker leaves navi state.
     */
    public synchronized void showDefaultPosition(TencentMap map, LatLng pos, float dir) {
        if (pos == null) {
            return;
        }
        if (map == null) {
            return;
        }
        tencentMap = map;

        updateCarMarker(pos, dir);
        if (carMarker != null && GlobalNavConfig.curNaviMapMODE == 2) {
            carMarker.setNaviState(false, true);
        }
    }

    /**
     * Moves an existing car marker only; it returns while the marker has not been created. In map
     * mode 2 with animation on the move goes through a MarkerMover created on first use for the
     * current marker, any exception from the move is caught and ignored.
     */
    public void updateDefaultPosition(LatLng pos, float dir) {
        if (pos == null) {
            return;
        }
        if (tencentMap == null) {
            return;
        }
        if (carMarker == null) return;

        try {
            if (GlobalNavConfig.curNaviMapMODE == 2 &&
                    carAnimateEnabled) {
                if (carSmoothMover == null) {
                    carSmoothMover = new MarkerMover(carMarker);
                }
                if (carSmoothMover != null) {
                    carSmoothMover.moveTo(pos, dir);
                }
            } else {
                carMarker.setPosition(pos);
                carMarker.setRotateAngle(dir);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Creates the car marker on first use, with the custom icon if one was set or the scaled
     * default asset, anchored at its centre; later calls only move it. The rotation is applied in
     * both cases.
     */
    private void updateCarMarker(LatLng pos, float dir) {
        if (tencentMap == null) {
            return;
        }
        if (pos == null) {
            return;
        }

        if (carMarker == null) {
            BitmapDescriptor bitmap = null;
            if (carBitmapDescriptor != null) {
                bitmap = carBitmapDescriptor;
            } else {
                bitmap = BitmapDescriptorFactory.fromBitmap(BitmapScaler.scaleByWidth(NavUtils.loadAssetBitmap(
                        tencentMap.getMapView().getContext(), "navi_marker_location.png", useDefaultRes)));
            }

            carMarker = tencentMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f).icon(bitmap)
                    .position(pos).is3D(true));
            if (carMarker != null) {
                carMarker.setNaviState(true, false);
                carMarker.setInfoWindowEnable(false);
            } else {
                NavUtils.logInfo("addVehicleMarker markerVehicle addMarker error, mapSoso.isDestroyed:" + tencentMap.isDestroyed());
            }

            // A new animator is built for each new car marker and holds walkedPointTracker as its
            // position callback.
            carAnimator = new NavMarkerAnimator(carMarker, walkedPointTracker);
        } else {
            carMarker.setPosition(pos);
        }

        if (carMarker != null) {
            carMarker.setRotateAngle(dir);
        }
    }

    /**
     * Has no effect until the car marker, and with it the animator, exists.
     */
    public void setCarAnimateDuration(int durationMs) {
        if (carAnimator != null)
            carAnimator.setSpeed(durationMs);
    }

    public void setCarAnimateEnable(boolean enable) {
        carAnimateEnabled = enable;
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        this.carBitmapDescriptor = bitmap;
    }

    /**
     * Swaps the icon of the current marker by resubmitting its options with the new icon; later
     * calls are ignored until restoreCarMarkerBitmap runs, even when no marker existed at the
     * first call.
     */
    public void replaceCarMarkerBitmap(BitmapDescriptor carMarker) {
        if (carBitmapReplaced == false) {
            Marker tempCarMarker = this.carMarker;
            if (tempCarMarker != null) {
                MarkerOptions options = tempCarMarker.getOptions().icon(carMarker);
                tempCarMarker.setMarkerOptions(options);
            }

            carBitmapReplaced = true;
        }
    }

    /**
     * Reloads the default car asset rather than the descriptor from setCarMarkerBitmap, then
     * clears the replaced flag so another replacement can be made.
     */
    public void restoreCarMarkerBitmap() {
        if (carBitmapReplaced) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapScaler.scaleByWidth(NavUtils.loadAssetBitmap(
                    tencentMap.getMapView().getContext(), "navi_marker_location.png", useDefaultRes)));
            Marker m = this.carMarker;
            if (m != null) {
                MarkerOptions options = m.getOptions().icon(bitmap);
                m.setMarkerOptions(options);
            }
            carBitmapReplaced = false;
        }
    }

    public LatLng getCarPosition() {
        if (carMarker == null) {
            return null;
        }
        return carMarker.getPosition();
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public void setMarkerOvelayVisible(boolean visible) {
        markerVisible = visible;
    }

    /**
     * Resets per-session state: the compass assist flag, the fix count, the camera jump and the
     * tracker's walked index; for route type 2 it also starts listening to orientation and forces
     * a fresh bearing.
     */
    public void startNavi() {
        if (GlobalNavConfig.curRoutType == 2) {
            OrientationManager.getInstance().addOrientationListener(this);
            lastPreIndex = -1;
        }

        assistCompassMode = true;
        locationUpdateCount = 0;
        cameraInitialized = false;
        if (walkedPointTracker != null) {
            walkedPointTracker.reset();
        }
    }

    /**
     * Clearing cameraInitialized makes the next session's first fix jump the camera again.
     */
    public void stopNavi() {
        cameraInitialized = false;
        if (GlobalNavConfig.curRoutType == 2) {
            OrientationManager.getInstance().removeOrientationListener(this);
        }
    }

    /**
     * Only route type 2 uses the azimuth, and it is written straight to the car marker's rotation.
     */
    @Override
    public void onOrientationChanged(float azimuth, float pitch, float roll) {
        if (GlobalNavConfig.curRoutType != 2) {
            return;
        }

        if (carMarker != null) {
            carMarker.setRotateAngle(azimuth);
        }
    }

    /**
     * Builds the turn icon asset name: each listed code gives "navi_icon_" plus the code, which is
     * also the default, so code 5 gives "navi_icon_5.png"; codes 60, 61 and 62 all give
     * "navi_icon_end.png".
     */
    public String getDirectionResId(int code) {
        String id = "navi_icon_" + String.valueOf(code);
        switch (code) {
            case 1:
                id = "navi_icon_1";
                break;
            case 2:
                id = "navi_icon_2";
                break;
            case 3:
                id = "navi_icon_3";
                break;
            case 4:
                id = "navi_icon_4";
                break;
            case 6:
                id = "navi_icon_6";
                break;
            case 7:
                id = "navi_icon_7";
                break;
            case 8:
                id = "navi_icon_8";
                break;
            case 10:
                id = "navi_icon_10";
                break;
            case 11:
                id = "navi_icon_11";
                break;
            case 12:
                id = "navi_icon_12";
                break;

            case 13:
                id = "navi_icon_13";
                break;
            case 14:
                id = "navi_icon_14";
                break;
            case 15:
                id = "navi_icon_15";
                break;
            case 20:
                id = "navi_icon_20";
                break;
            case 21:
                id = "navi_icon_21";
                break;
            case 22:
                id = "navi_icon_22";
                break;
            case 23:
                id = "navi_icon_23";
                break;
            case 24:
                id = "navi_icon_24";
                break;
            case 25:
                id = "navi_icon_25";
                break;
            case 30:
                id = "navi_icon_30";
                break;
            case 31:
                id = "navi_icon_31";
                break;
            case 40:
                id = "navi_icon_40";
                break;
            case 41:
                id = "navi_icon_41";
                break;
            case 51:
                id = "navi_icon_51";
                break;
            case 52:
                id = "navi_icon_52";
                break;
            case 53:
                id = "navi_icon_53";
                break;
            case 54:
                id = "navi_icon_54";
                break;
            case 55:
                id = "navi_icon_55";
                break;
            case 56:
                id = "navi_icon_56";
                break;
            case 57:
                id = "navi_icon_57";
                break;
            case 58:
                id = "navi_icon_58";
                break;
            case 59:
                id = "navi_icon_59";
                break;
            case 63:
                id = "navi_icon_63";
                break;
            case 60:
            case 61:
            case 62:
                id = "navi_icon_end";
                break;
        }

        {
            // The extension is added after the switch so every branch, including the default, ends
            // in ".png".
            id += ".png";
        }
        return id;
    }

    /**
     * Loads and shows the icon for turnIconCode and makes the turn group visible; it needs
     * tencentMap and turnIconView, which exist once addToMap has built the bar.
     */
    final void refreshTurnIcon() {
        if (!showNaviBar) return;

        String resId = getDirectionResId(turnIconCode);
        Bitmap bitmap = NavUtils.loadAssetBitmap(
                tencentMap.getMapView().getContext(), resId, useDefaultRes);
        bitmap = BitmapScaler.scaleByWidth(bitmap);
        turnIconView.setImageBitmap(bitmap);
        setTurnInfoVisible(true);
    }

    /**
     * Toggles the bar and sets the compass padding to the bar height while shown or to 0 while
     * hidden; with no bar built yet only the flag changes.
     */
    public void setShowNaviBar(boolean show) {
        if (show == showNaviBar) return;

        showNaviBar = show;
        if (naviBar != null) {
            if (showNaviBar) {
                naviBar.setVisibility(View.VISIBLE);

            } else {
                naviBar.setVisibility(View.GONE);
            }

            if (showNaviBar && (tencentMap != null)) {
                tencentMap.setCompassExtraPadding(naviBarHeight);
            } else {
                tencentMap.setCompassExtraPadding(0);
            }
        }
    }

    public void setCompassMode(boolean compassMode) {
        this.compassMode = compassMode;
    }

    public void setAsistCompassMode(boolean mode) {
        assistCompassMode = mode;
    }

    public boolean getAsistCompassMode() {
        return assistCompassMode;
    }

    public boolean getCompassMode() {
        return compassMode;
    }

    /**
     * Rebuilds routePoints and the polyline from the manager's current route, then adds the road
     * feature markers and traffic colours; the walked index is reset before the points are copied
     * so the tracker never searches the new list with the old index.
     */
    synchronized private void updateRouteLine() {
        if (tencentMap == null) {
            return;
        }
        Route r = naviManager.naviRouteCurrent;
        if (r == null) {
            return;
        }

        // The list object is reused, so any code that holds routePoints sees the new points.
        if (routePoints != null) {
            routePoints.clear();
        } else {
            routePoints = new ArrayList<LatLng>();
        }

        walkedPointTracker.reset();

        ArrayList<GeoPoint> points = r.points;
        if (points == null) {
            return;
        }

        int numPoints = points.size();
        if (numPoints <= 0) {
            return;
        }
        for (int i = 0; i < numPoints; i++) {
            GeoPoint tencentPoint = points.get(i);
            // Null points are skipped, so routePoints can be shorter than the route's point list
            // and indexes from the route may then not line up.
            if (tencentPoint != null) {
                LatLng latlng = NavUtils.toLatLng(tencentPoint);
                routePoints.add(latlng);
            }

        }
        // The first build adds a polyline with arrows and the stored width; later builds replace
        // its points and update the width only if it differs.
        if (routeLine == null) {
            PolylineOptions rectOptions = new PolylineOptions();

            rectOptions.addAll(routePoints);
            routeLine = tencentMap.addPolyline(rectOptions);
            if (routeLine != null) {
                routeLine.setArrow(true);
                if (routeLineWidth != 0)
                    routeLine.setWidth(routeLineWidth);
            } else {
                NavUtils.logInfo("updateRouteLine addPolyline error, mapSoso.isDestroyed:" + tencentMap.isDestroyed());
            }
        } else {
            routeLine.setPoints(routePoints);
            if (routeLineWidth != 0) {
                if (routeLine.getWidth() != routeLineWidth)
                    routeLine.setWidth(routeLineWidth);
            }
        }

        ArrayList<Integer> trafficLight = naviManager.naviRouteCurrent.trafficIndexList;

        // addTipMarkers only appends, so a second call without clearTipMarkers adds a second set
        // of markers.
        addTipMarkers(naviManager.naviRouteCurrent);
        updateTrafficColors(trafficLight);
    }

    /**
     * Same rebuild as updateRouteLine, but from points and traffic triples pushed by the manager;
     * it returns with the line untouched when either list is null.
     */
    private void updateRouteLineWithTraffic(ArrayList<LatLng> points,
                                            ArrayList<Integer> trafficIndexList) {
        if (points == null) {
            return;
        }
        if (trafficIndexList == null) {
            return;
        }
        if (tencentMap == null) {
            return;
        }

        if (routePoints != null) {
            routePoints.clear();
        } else {
            routePoints = new ArrayList<LatLng>();
        }

        walkedPointTracker.reset();
        int numPoints = points.size();
        if (numPoints <= 0) {
            return;
        }
        for (int i = 0; i < numPoints; i++) {
            LatLng tencentPoint = points.get(i);
            if (tencentPoint != null) {
                LatLng latlng = tencentPoint;
                routePoints.add(latlng);
            }

        }
        if (routeLine == null) {
            NavUtils.logInfo("NavOverlay updateRouteLine line is null");
            PolylineOptions rectOptions = new PolylineOptions();

            rectOptions.addAll(routePoints);
            routeLine = tencentMap.addPolyline(rectOptions);
            if (routeLine != null) {
                routeLine.setArrow(true);
                if (routeLineWidth != 0)
                    routeLine.setWidth(routeLineWidth);
            } else {
                NavUtils.logInfo("updateRouteLine addPolyline error, mapSoso.isDestroyed:" + tencentMap.isDestroyed());
            }
        } else {
            NavUtils.logInfo("NavOverlay updateRouteLine line is not null");
            routeLine.setPoints(routePoints);
            if (routeLineWidth != 0) {
                if (routeLine.getWidth() != routeLineWidth)
                    routeLine.setWidth(routeLineWidth);
            }
        }
        // Asks the next onEventPoint to redraw the turn arrow at turnPointIndex, which the new
        // line needs.
        needRefreshTurnArrow = true;
        updateTrafficColors(trafficIndexList);
    }

    /**
     * Sizes both arrays to whole triples only; for 7 entries size is 2 and the last entry is
     * ignored.
     */
    private void updateTrafficColors(ArrayList<Integer> trafficLight) {
        if (routeLine != null && (trafficLight != null)) {
            int size = trafficLight.size() / 3;
            int[] colors = new int[size];
            int[] colorIndices = new int[size];

            fillTrafficColors(colors, colorIndices, trafficLight);
            routeLine.setColors(colors, colorIndices);
        }
    }

    /**
     * Each triple becomes one colour code and the point index it starts at. For [1, 0, x, 3, 40,
     * y] the result is colors [3, 6] and indices [0, 40].
     */
    private void fillTrafficColors(int[] colors, int[] colorIndices, ArrayList<Integer> trafficList) {
        if (trafficList == null) {
            return;
        }
        int size = trafficList.size();
        if (size <= 0) {
            return;
        }
        // the list holds triples: traffic state, start point index, and a third value
        int step = 3;
        int numPoints = size / step;
        for (int i = 0; i < numPoints; i++) {
            int trafficState = trafficList.get(i * step);
            int traffic = 0;
            // States 0, 1 and 2 map to 4, 3 and 2; any other state maps to 6.
            if (trafficState == 0) {
                traffic = 4;
            } else if (trafficState == 1) {
                traffic = 3;
            } else if (trafficState == 2) {
                traffic = 2;
            } else {
                traffic = 6;
            }
            colors[i] = traffic;
            colorIndices[i] = trafficList.get(i * step + 1);
        }
    }

    /**
     * Keeps the manager and registers both listeners; a null argument is ignored and leaves any
     * earlier manager in place.
     */
    public void setNaviManager(NavigationManager navSo) {
        if (navSo != null) {
            naviManager = navSo;
            naviManager.setSdkNaviCallback(naviCallback);
            naviManager.setReportListener(carPositionListener);
        }
    }

    /**
     * Binds the overlay to a map: removes old camera markers, re-registers the listeners, clears
     * road feature markers, then builds the views, line and markers through populate.
     * isDrivingUtils is passed on as populate's compact flag.
     */
    public synchronized void addToMap(TencentMap map, boolean isDrivingUtils) {
        NavUtils.logInfo("addToMap start");
        if (cameraMarkers != null) {
            int size = cameraMarkers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    cameraMarkers.get(i).remove();
                }
                cameraMarkers.clear();
            }
        }
        if (map == null) {
            NavUtils.logInfo("addToMap mapv == null");
            return;
        }
        tencentMap = map;
        if (naviManager != null) {
            naviManager.setSdkNaviCallback(naviCallback);
            naviManager.setReportListener(carPositionListener);
        }
        clearTipMarkers();
        populate(tencentMap.getMapView().getContext(), isDrivingUtils);
        // Starts with the turn counted as done so the first fixes get a computed zoom rather than
        // the fixed 19.
        turnCompleted = true;

        NavUtils.logInfo("addToMap end");
    }

    /**
     * Builds the bar once: a nine-patch background, a vertical group with segment distance and
     * turn icon, a divider and the road sign text; each part is created only while its field is
     * null, so repeated calls add nothing.
     */
    private void initNaviBar(Context context) {
        if (naviBar == null) {
            naviBar = new NaviBarLayout(context);
            naviBar.setGravity(Gravity.CENTER_VERTICAL);
            naviBar.setOrientation(LinearLayout.HORIZONTAL);

            Bitmap topContainerBackground = NavUtils.loadAssetBitmap(
                    context, "bg_navigate.9.png", useDefaultRes);
            if (topContainerBackground != null) {
                // The nine-patch chunk from the decoded bitmap lets NinePatchDrawable stretch the
                // background as a nine-patch.
                byte[] buffer = topContainerBackground.getNinePatchChunk();
                Drawable drawable = (Drawable) new NinePatchDrawable(context.getResources(), topContainerBackground,
                        buffer, new Rect(), null);
                naviBar.setBackgroundDrawable(drawable);
            }
        }

        if (turnBar == null) {
            turnBar = new NaviBarLayout(context);
            turnBar.setOrientation(LinearLayout.VERTICAL);
            turnBar.setGravity(Gravity.CENTER_HORIZONTAL);
            // 10 dp in pixels; if the density rounds it to 0 a fixed 20 pixels is used.
            int padding = (int) (10 * context.getResources()
                    .getDisplayMetrics().density);
            padding = (padding > 0) ? padding : 20;
            segmentDistanceText = new TextView(context);
            segmentDistanceText.setTextColor(0xFFFFFFFF);
            segmentDistanceText.setTextSize(15.0f);
            segmentDistanceText.setGravity(Gravity.CENTER_HORIZONTAL);
            segmentDistanceText.setText("");

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            turnBar.addView(segmentDistanceText, params);

            turnIconView = new ImageView(context);
            turnIconView.setScaleType(ImageView.ScaleType.CENTER);
            Bitmap turnIcon = NavUtils.loadAssetBitmap(context, "navi_icon_1.png",
                    useDefaultRes);
            turnIconView.setImageBitmap(turnIcon);
            turnIconView.setId(turnIconId);
            LinearLayout.LayoutParams turnIconParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            turnBar.addView(turnIconView, turnIconParams);

            LinearLayout.LayoutParams turnInfoParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            turnInfoParams.setMargins(padding, padding, padding, padding);
            // The turn group is added to the bar only in the same block that creates it, so it is
            // attached once.
            naviBar.addView(turnBar, turnInfoParams);
        }
        if (dividerView == null) {
            dividerView = new ImageView(context);
            dividerView.setScaleType(ImageView.ScaleType.CENTER);
            Bitmap divider = NavUtils.loadAssetBitmap(
                    context, "navi_layout_div.9.png", useDefaultRes);
            if (divider != null) {
                byte[] buffer = divider.getNinePatchChunk();
                Drawable drawable = (Drawable) new NinePatchDrawable(
                        context.getResources(), divider, buffer, new Rect(),
                        null);
                dividerView.setBackgroundDrawable(drawable);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // 6 dp vertical margin for the divider, with 10 pixels when the density yields 0.
            int padding = (int) (6 * context.getResources()
					.getDisplayMetrics().density);
			padding = (padding > 0) ? padding : 10;
            params.topMargin = padding;
            params.bottomMargin = padding;

            naviBar.addView(dividerView, params);
        }
        // The road sign text takes weight 1, so it fills the bar width left after the turn group
        // and divider.
        if (roadSignText == null) {
            roadSignText = new TextView(context);
            roadSignText.setTextColor(0xFFFFFFFF);
            roadSignText.setTextSize(25.0f);
            roadSignText.setGravity(Gravity.CENTER);
            roadSignText.setText("下个路口");
            roadSignText.setId(roadSignId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    1);
            naviBar.addView(roadSignText, params);
        }
    }

    /**
     * Builds and attaches the bar, the road name bar and the enlargement view to the map view;
     * nothing happens while the bar is switched off. Each view is added only when indexOfChild
     * shows it is not already a child, so repeated calls do not stack views.
     */
    private void addOverlayViews(Context context) {
        if (showNaviBar == false)
            return;

        if (context == null)
            return;

        if (naviBar == null) {
            initNaviBar(context);
            if (!showNaviBar) {
                naviBar.setVisibility(View.GONE);
            }
        }

        // The road name bar is created hidden and only re-created while roadNameText is null.
        if (roadNameText == null) {
            roadNameBar = new LinearLayout(context);
            roadNameBar.setGravity(Gravity.CENTER_VERTICAL);

            Bitmap bmp = NavUtils.loadAssetBitmap(context,
                    "navi_info.png", useDefaultRes);
            Drawable drawable = new BitmapDrawable(context.getResources(), bmp);
            roadNameBar.setBackgroundDrawable(drawable);

            roadNameBar.setGravity(Gravity.CENTER);
            roadNameText = new TextView(context);
            roadNameText.setTextColor(0xFF000000);
            roadNameText.setTextSize(25.0f);
            roadNameText.setGravity(Gravity.CENTER);
            roadNameText.setText("当前道路");

            roadNameBar.addView(roadNameText);
            roadNameBar.setVisibility(View.GONE);
        }

        // Anchored bottom centre with a 20 pixel margin.
        if (tencentMap.getMapView().indexOfChild(roadNameBar)
                < 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = 20;
            tencentMap.getMapView().addView(roadNameBar, params);
        }

        if (tencentMap.getMapView().indexOfChild(naviBar) < 0) {
            // Adding the bar fixes its height at 100 dp, or 100 pixels if that rounds to 0,
            // replacing any height from setNaviBarHigh.
            naviBarHeight = (int) (100 * context.getResources()
                    .getDisplayMetrics().density);
            naviBarHeight = (naviBarHeight > 0) ? naviBarHeight : 100;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, naviBarHeight);
            params.gravity = Gravity.TOP;
            if (showNaviBar) {
                // Moves the compass below the bar by the bar's height.
                tencentMap.setCompassExtraPadding(naviBarHeight);
            }
            tencentMap.getMapView().addView(naviBar, params);
        }

        // The enlargement view height is 215 dp, converted once.
        if (enlargementView == null) {
            enlargementView = new ImageView(context);
            if (enlargementHeightPx == 0) {
                enlargementHeightPx = NavUtils.dpToPx(context, enlargementSizeDp);
            }
        }

        // Placed at the top over the bar area and kept invisible until an enlargement arrives.
        if (this.tencentMap.getMapView().indexOfChild(enlargementView) < 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, enlargementHeightPx);
            params.gravity = Gravity.TOP;
            this.tencentMap.getMapView().addView(enlargementView, params);
            enlargementView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes the polyline and detaches the road name bar and top bar from the given map view;
     * markers, listeners and the enlargement view are left alone.
     */
    public void updateOverlayView(MapView mapv) {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        if (roadNameBar != null && mapv != null
                && mapv != null
                && mapv.indexOfChild(roadNameBar) >= 0) {
            mapv.removeView(roadNameBar);
        }
        if (naviBar != null && mapv != null && mapv.indexOfChild(naviBar) >= 0) {
            mapv.removeView(naviBar);
        }
    }

    /**
     * Detaches both listeners, then removes every marker, the line, the bar and the enlargement
     * view, and resets the compass padding. With no map bound only the listeners are detached.
     */
    public synchronized void removeFromMap() {
        if (naviManager != null) {
            naviManager.setSdkNaviCallback((NaviCallback) null);
            naviManager.setReportListener((RouteEventListener2) null);
        }
        if (tencentMap != null) {
            if (cameraMarkers != null) {
                int size = cameraMarkers.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        cameraMarkers.get(i).remove();
                    }
                    cameraMarkers.clear();
                }
            }
            clearTipMarkers();
            if (compassMarker != null) {
                compassMarker.remove();
                compassMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            // Dropping the mover and animator here matters because updateCarMarker only builds new
            // ones when it creates a new car marker.
            carSmoothMover = null;
            if (carAnimator != null) {
                carAnimator.reset();
                carAnimator = null;
            }
            if (carMarker != null) {
                carMarker.remove();
                carMarker = null;
            }
            if (laneMarker != null) {
                laneMarker.remove();
                laneMarker = null;
            }
            if (routeLine != null) {
                routeLine.remove();
                routeLine = null;
            }
            // The bar is detached only when it is a child of the current map view.
            if (naviBar != null && tencentMap != null
                    && tencentMap.getMapView() != null
                    && tencentMap.getMapView().indexOfChild(
                    naviBar) >= 0) {
                tencentMap.getMapView().removeView(naviBar);
                tencentMap.setCompassExtraPadding(0);
            }
            if (enlargementView != null && tencentMap != null
                    && tencentMap.getMapView() != null
                    && tencentMap.getMapView().indexOfChild(
                    enlargementView) >= 0) {
                tencentMap.getMapView().removeView(enlargementView);
            }
        }
    }

    /**
     * Removes only the polyline; the next updateRouteLine or traffic update creates a new one.
     */
    synchronized public void removeLineFromMap() {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
    }

    /**
     * View ids given to the turn icon and road sign text.
     */
    final int turnIconId = 1000;
    final int roadSignId = 1001;

    TextView segmentDistanceText = null;
    TextView roadSignText = null;
    TextView roadNameText = null;

    NaviBarLayout naviBar = null;
    NaviBarLayout turnBar = null;
    LinearLayout roadNameBar = null;
    ImageView turnIconView = null;
    ImageView dividerView = null;
    ImageView enlargementView = null;

    private int enlargementSizeDp = 215;
    private int enlargementHeightPx = 0;

    /**
     * Builds overlay views, then the route line, road feature markers and start and end markers
     * for the current route. compact false also writes the route's distance and time to the road
     * sign text and hides the turn group until the first turn icon.
     */
    public void populate(Context context, boolean compact) {
        addOverlayViews(context);

        if (this.tencentMap == null) {
            NavUtils.logInfo("populate mapSoso == null");
            return;
        }

        // 50 dp padding converted once; a result of 0 would be recomputed on the next populate.
        if (extraPaddingPx == 0) {
            extraPaddingPx = NavUtils.dpToPx(context, extraPaddingDp);
        }

        // Runs before the route null check below; it returns early itself when there is no route.
        updateRouteLine();

        Route naviRouth = naviManager.naviRouteCurrent;
        if (naviRouth == null) {
            NavUtils.logInfo("populate naviRout == null");
            return;
        }
        //起点
        if (startMarker == null) {
            // Start and end markers are only created while markerVisible is true; markers created
            // earlier are always moved to the current route ends.
            if (markerVisible) {
                Bitmap markerBitmap = NavUtils.loadAssetBitmap(context,
                        startPointIconName, useDefaultRes);
                markerBitmap = BitmapScaler.scaleByWidth(markerBitmap);
                LatLng startPoint = NavUtils.toLatLng(naviRouth.from.point);
                startMarker = tencentMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                        .position(startPoint).anchor(0.5f, 0.5f));

                if (startMarker != null) {
                    startMarker.setInfoWindowEnable(false);
                } else {
                    NavUtils.logInfo("populate markerStart addMarker error, mapSoso.isDestroyed:" + tencentMap.isDestroyed());
                }
            }
        } else {
            LatLng startPoint = NavUtils.toLatLng(naviRouth.from.point);
            startMarker.setPosition(startPoint);
        }

        //终点
        if (endMarker == null) {
            if (markerVisible) {
                Bitmap markerBitmap = NavUtils.loadAssetBitmap(context,
                        endPointIconName, useDefaultRes);
                markerBitmap = BitmapScaler.scaleByWidth(markerBitmap);
                LatLng endPoint = NavUtils.toLatLng(naviRouth.to.point);

                endMarker = tencentMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                        .position(endPoint).anchor(0.5f, 0.5f));

                if (endMarker != null) {
                    endMarker.setInfoWindowEnable(false);
                } else {
                    NavUtils.logInfo("populate markerEnd addMarker error, mapSoso.isDestroyed:" + tencentMap.isDestroyed());
                }
            }
        } else {
            LatLng endPoint = NavUtils.toLatLng(naviRouth.to.point);
            endMarker.setPosition(endPoint);
        }

        // Gives the animator the route so it can move the car along it; with no car marker yet,
        // onEventPoint does this when it creates one.
        if (carAnimator != null)
            carAnimator.setRoute(naviRouth);

        if (compact == false && roadSignText != null) {
            String distance = "全程" + naviRouth.distanceInfo + ",约需" + naviRouth.time + "分钟";
            roadSignText.setText(distance);
        }
        // Hides segment distance, turn icon and divider; onUpdateTurnIcon shows them again because
        // it refreshes whenever the icon is hidden.
        if (compact == false)
            setTurnInfoVisible(false);
    }

    public void setZoomToRouteAnimateEnable(boolean enabled) {
        zoomAnimateEnabled = enabled;
    }

    /**
     * Fits the camera to every route point plus the car position; it does nothing while zoom
     * animation is disabled, or when no route, map or points are present.
     */
    public void zoomToNaviRoute() {
        NavUtils.logInfo("zoomToNaviRoute");
        if (!zoomAnimateEnabled) return;

        Route naviRoute = naviManager.naviRouteCurrent;
        if (naviRoute == null) {
            return;
        }
        if (tencentMap == null) {
            return;
        }
        ArrayList<GeoPoint> points = naviRoute.points;
        if (points == null) {
            return;
        }

        int numPoints = points.size();
        if (numPoints <= 0) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < numPoints; ++i) {
            GeoPoint tencentPoint = points.get(i);
            if (tencentPoint != null) {
                builder.include(NavUtils.toLatLng(tencentPoint));
            }
        }

        LatLng carPosition = getCarPosition();
        if (carPosition != null) {
            // A car at exactly 0,0 is treated as having no position and is left out of the bounds.
            if ((carPosition.latitude != 0) || (carPosition.longitude != 0)) {
                builder.include(carPosition);
            }
        }

        LatLngBounds currentBounds = builder.build();
        this.currentBounds = currentBounds;
        // Default padding is a fifth of the map width on each side, with 15 pixels, or the bar
        // height while the bar is visible, added to the third value; for a 1080 pixel width that
        // is 216, 216, 231 and 216.
        if (customLineMargin == false) {
            int top = 15;
            if (naviBar != null
                    && naviBar.getVisibility() == View.VISIBLE) {
                top = naviBarHeight;
            }
            tencentMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(currentBounds, (int) (tencentMap.getMapView().getWidth() * 0.2), (int) (tencentMap.getMapView().getWidth() * 0.2), (int) (tencentMap.getMapView().getWidth() * 0.2) + top, (int) (tencentMap.getMapView().getWidth() * 0.2)));
        } else {
            tencentMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(currentBounds, lineMarginLeft, lineMarginTop, lineMarginRight, lineMarginBottom));
        }
    }

    /**
     * Fits the camera to the line's remaining visible part plus the given points and the car; see
     * getRouteLeftBounds for when it falls back to the full route.
     */
    public void zoomToLeftRoute(List<LatLng> posArray) {
        LatLngBounds currentBounds = getRouteLeftBounds(posArray);
        NavUtils.logInfo("NavOverlay zoomToLeftRoute");
        moveCameraToBounds(currentBounds);
    }

    /**
     * Null bounds, or bounds whose corners are all 0, fall back to zoomToNaviRoute; other bounds
     * are fitted with the same padding rules and stored for getCurShowBounds.
     */
    private void moveCameraToBounds(LatLngBounds currentBounds) {
        if (currentBounds != null) {
            NavUtils.logInfo("NavOverlay moveToCarBounds northeast[" + currentBounds.northeast.longitude + "," + currentBounds.northeast.latitude + "]," +
                    "southwest[" + currentBounds.southwest.longitude + "," + currentBounds.southwest.latitude + "]");

            if (currentBounds.southwest.latitude == 0 && currentBounds.southwest.longitude == 0 && currentBounds.northeast.latitude == 0 && currentBounds.northeast.longitude == 0) {
                zoomToNaviRoute();
            } else {
                if (customLineMargin == false) {
                    int top = 15;
                    if (naviBar != null
                            && naviBar.getVisibility() == View.VISIBLE) {
                        top = naviBarHeight;
                    }
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(currentBounds, (int) (tencentMap.getMapView().getWidth() * 0.2), (int) (tencentMap.getMapView().getWidth() * 0.2), top + (int) (tencentMap.getMapView().getWidth() * 0.2), (int) (tencentMap.getMapView().getWidth() * 0.2)));
                } else {
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(currentBounds, lineMarginLeft, lineMarginTop, lineMarginRight, lineMarginBottom));
                }
                this.currentBounds = currentBounds;
            }
        } else {
            zoomToNaviRoute();
        }
    }

    /**
     * Centres the camera on the car without changing zoom; nothing happens while there is no car
     * marker.
     */
    public void moveToCarPosition() {
        LatLng carPosition = getCarPosition();
        if (carPosition != null) {
            tencentMap.animateCamera(CameraUpdateFactory.newLatLng(carPosition));
        }
    }

    /**
     * Builds bounds over all route points and the non-null waypoints, or returns null when there
     * is no route, map or points; it does not move the camera.
     */
    public LatLngBounds getRouteBounds(List<LatLng> waypoints) {
        NavUtils.logInfo("getRouteBounds");
        Route naviRoute = naviManager.naviRouteCurrent;
        if (naviRoute == null) {
            return null;
        }
        if (tencentMap == null) {
            return null;
        }
        ArrayList<GeoPoint> points = naviRoute.points;
        if (points == null) {
            return null;
        }

        if (points.size() <= 0) {
            return null;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (GeoPoint tencentPoint : points) {
            if (tencentPoint != null) {
                builder.include(NavUtils.toLatLng(tencentPoint));
            }
        }

        if (waypoints != null) {
            for (int i = 0; i < waypoints.size(); i++) {
                LatLng wayPoint = waypoints.get(i);
                if (wayPoint != null) {
                    builder.include(wayPoint);
                }
            }
        }

        return builder.build();
    }

    /**
     * With a line, uses its visible rect, whose edges are integer coordinates scaled by one
     * million, plus the non-zero waypoints and car position; an all-zero rect gives null. Without
     * a line, needs at least one waypoint and a car position.
     */
    public LatLngBounds getRouteLeftBounds(List<LatLng> waypoints) {
        if (routeLine != null) {
            Rect routeRect = routeLine.getNaviRouteLineVisibleRect();
            if (routeRect != null) {
                NavUtils.logInfo("navoverlay getRouteLeftBounds routerect "
                        + routeRect.left + "," + routeRect.right + ","
                        + routeRect.top + "," + routeRect.bottom);
                if (routeRect.bottom != 0 || routeRect.top != 0
                        || routeRect.left != 0 || routeRect.right != 0) {
                    // bottom and left divided by 1E6 give sw, top and right give nw, so a bottom
                    // of 39900000 becomes latitude 39.9.
                    LatLng sw = new LatLng(routeRect.bottom * 1.0 / 1E6,
                            routeRect.left * 1.0 / 1E6);
                    LatLng nw = new LatLng(routeRect.top * 1.0 / 1E6,
                            routeRect.right * 1.0 / 1E6);
                    NavUtils.logInfo("navoverlay getRouteLeftBounds 2 " + sw.toString() + " --- " + nw.toString());
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(sw);
                    builder.include(nw);
                    if (waypoints != null && waypoints.size() > 0) {
                        for (int i = 0; i < waypoints.size(); i++) {
                            LatLng point = waypoints.get(i);
                            NavUtils.logInfo("navoverlay getRouteLeftBounds 3 point " + (point == null ? "null" : point.latitude + ";" + point.longitude));
                            if (point != null) {
                                if (point.latitude != 0 || point.longitude != 0) {
                                    builder.include(point);
                                }
                            }
                        }
                    }
                    LatLng curPos = this.getCarPosition();
                    if (curPos != null) {
                        if (curPos.latitude != 0 || curPos.longitude != 0) {
                            builder.include(curPos);
                        }
                    }
                    return builder.build();
                }
            }
        } else {
            if (waypoints != null && waypoints.size() > 0)
            {
                LatLng curPos = this.getCarPosition();
                if (curPos != null)
                {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    /**
                     * 将点放到bounds中
                     */
                    for (int i = 0; i < waypoints.size(); i++) {
                        LatLng wayPoint = waypoints.get(i);
                        if (wayPoint != null) {
                            builder.include(wayPoint);
                        }
                    }
                    builder.include(curPos);
                    return builder.build();
                }
            }

        }

        // Reached when the rect is null or all zero, or with no line when there are no waypoints
        // or no car; moveCameraToBounds treats null as the full route.
        return null;
    }

    /**
     * Returns how far, in zoom levels, fitting the given bounds would move from the current zoom,
     * for example a predicted 15.5 against a current 17 gives 1.5; it returns 0 with no map or
     * camera position.
     */
    public float getDeltaZoomLevelCurTarget(LatLngBounds endBounds) {
        float deltaZoomLevel = 0;
        if (tencentMap == null) {
            return 0;
        }
        float predictZoomLevel = 0;
        if (customLineMargin == false) {
            int top = 15;
            if (naviBar != null
                    && naviBar.getVisibility() == View.VISIBLE) {
                top = naviBarHeight;
            }
            predictZoomLevel = tencentMap.calcuteZoomToSpanLevel((int) (tencentMap.getMapView().getWidth() * 0.2), (int) (tencentMap.getMapView().getWidth() * 0.2), (int) (tencentMap.getMapView().getWidth() * 0.2) + top, (int) (tencentMap.getMapView().getWidth() * 0.2), endBounds.southwest, endBounds.northeast, endBounds.getCenter());
        } else {
            predictZoomLevel = tencentMap.calcuteZoomToSpanLevel(lineMarginLeft, lineMarginTop, lineMarginRight, lineMarginBottom, endBounds.southwest, endBounds.northeast, endBounds.getCenter());
        }
        CameraPosition position = tencentMap.getCameraPosition();
        if (position == null) {
            return 0;
        }
        deltaZoomLevel = Math.abs(predictZoomLevel - position.zoom);
        return deltaZoomLevel;
    }

    public LatLngBounds getCurShowBounds() {
        return currentBounds;
    }

    /**
     * Set after a traffic rebuild of the line and cleared by onEventPoint once the arrow is drawn
     * again.
     */
    boolean needRefreshTurnArrow = false;

    /**
     * Decides how much of routePoints the car has passed and writes that into the line; positions
     * arrive through onPosition and are handled on the main looper, so insertPoint always runs on
     * the main thread.
     */
    class WalkedPointTracker implements PositionCallback {
        /**
         * First route index the next search starts from; it only changes in handleMessage, and
         * reset sets it back to 0.
         */
        int walkedIndex = 0;
        /**
         * Upper bound of the search, raised by updateMaxPointIndex from valid matched fixes and
         * never lowered except by clamping to the list size.
         */
        int maxPointIndex = 0;

        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try{
                    int preIndex = msg.arg1;
                    LatLng pos = (LatLng)(msg.obj);
                    if (pos != null) {
                        NavUtils.logError("onCarUpdated preIndex:" + preIndex + " position:" + pos.toString());
                        // A positive index while the bound is still 0 means no valid match has
                        // been recorded yet, so the position is dropped instead of being matched
                        // against an empty search range.
                        if (!(maxPointIndex == 0 && preIndex > 0)) {
                            if ((preIndex >= 0) && (routeLine != null)) {
                                // The found index becomes the new starting point, so the passed
                                // part of the line only grows within a route.
                                walkedIndex = findWalkedIndex(preIndex, pos);
                                NavUtils.logError("onCarUpdated 1 preIndex:" + preIndex + " mWalkedPointIndex:" + walkedIndex);
                                int walkedTrafficCount = countPassedTraffic(walkedIndex);
                                routeLine.insertPoint(walkedIndex, pos, walkedTrafficCount);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        };

        /**
         * Private constructor; the overlay creates the single instance in its field initialiser.
         */
        private WalkedPointTracker() {
        }

        public synchronized void updateMaxPointIndex(int index) {
            NavUtils.logError("update maxPoiontIndex:" + index + " mMaxPointIndex:" + maxPointIndex);
            // Index 0 is ignored and smaller values never lower the bound, so with 5 recorded a
            // later 3 leaves it at 5.
            if (index != 0 && index >= maxPointIndex)
                maxPointIndex = index;
        }

        /**
         * Can be called from any thread; the index and position are copied into a Message and
         * handled on the main looper.
         */
        @Override
        public void onPosition(int preIndex, LatLng pos) {
            Message msg = new Message();
            msg.arg1 = preIndex;
            msg.obj = pos;
            handler.sendMessage(msg);
        }

        /**
         * Scans segments from the larger of walkedIndex and preIndex up to maxPointIndex and
         * returns the first whose start and end the position lies between; reaching the last point
         * returns it, and if no segment matches the start index is returned.
         */
        final int findWalkedIndex(int preIndex, LatLng pos) {
            int start = Math.max(walkedIndex, preIndex);
            if (start < 0) {
                start = 0;
            }
            // A start beyond the list returns the last index; clamping the bound to the last index
            // keeps i + 1 inside the list for every i but the last, which returns before the
            // lookup.
            if (start >= routePoints.size()) {
                return routePoints.size() - 1;
            }
            if (maxPointIndex >= routePoints.size()) {
                maxPointIndex = routePoints.size() - 1;
            }
            for (int i = start; i <= maxPointIndex; ++i) {
                if (i == routePoints.size() - 1) {
                    return i;
                }
                if (routePoints.size() <= 0) {
                    return i;
                }
                if (isPointNearRoute(routePoints.get(i), routePoints.get(i + 1), pos)) {
                    return i;
                }
            }

            return Math.max(walkedIndex, preIndex);
        }

        /**
         * Uses the triangle rule: the position lies on the segment when the distances from start
         * to position and from position to end add up to the segment length. For 100 against 40
         * plus 60.1 the difference is 0.1, below 0.2, so it counts as near.
         */
        private boolean isPointNearRoute(LatLng start, LatLng end, LatLng cur) {
            if (start != null && end != null) {
                double distance = PointConverter.distance(start.latitude, start.longitude, end.latitude, end.longitude);
                double diff = distance - PointConverter.distance(start.latitude, start.longitude, cur.latitude, cur.longitude) -
                        PointConverter.distance(cur.latitude, cur.longitude, end.latitude, end.longitude);
                return Math.abs(diff) < 0.2f;
            }
            return false;
        }

        /**
         * Only the starting index is reset; maxPointIndex keeps its value across a new route.
         */
        public synchronized void reset() {
            walkedIndex = 0;
        }
    }

    /**
     * Cleared by onTurnStart and set by onTurnCompleted, arrival and addToMap; while false after
     * the first fix, calculateNavigationLevel2 keeps the zoom at 19.
     */
    boolean turnCompleted = false;

    /**
     * Shows or hides the segment distance, turn icon and divider together, touching only views
     * whose visibility differs.
     */
    void setTurnInfoVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (segmentDistanceText != null && segmentDistanceText.getVisibility() != visibility) {
            segmentDistanceText.setVisibility(visibility);
        }
        if (turnIconView != null && turnIconView.getVisibility() != visibility) {
            turnIconView.setVisibility(visibility);
        }
        if (dividerView != null && dividerView.getVisibility() != visibility) {
            dividerView.setVisibility(visibility);
        }
    }

    /**
     * Reports visible only when the turn icon view exists and is shown, so before the bar is built
     * it is false.
     */
    boolean isTurnInfoVisible() {
        return (turnIconView != null && turnIconView.getVisibility() == View.VISIBLE);
    }

    public void setUseDefaultRes(boolean useDefalteRes) {
        if (this.useDefaultRes != useDefalteRes) {
            this.useDefaultRes = useDefalteRes;
        }
    }

    public boolean isNavigationLineNull() {
        if (routeLine == null) {
            return true;
        }

        return false;
    }

    /**
     * Applies a changed width to an existing line right away and stores it for lines built later;
     * a width of 0 makes the builders leave the line's own width.
     */
    public void setNavigationLineWidth(int width) {
        if (this.routeLineWidth != width && routeLine != null) {
            routeLine.setWidth(width);
        }

        this.routeLineWidth = width;
    }

    public int getNavigationLineWidth() {
        return routeLineWidth;
    }

    /**
     * Asks the map for a zoom that fits the car and the route point at pointIndex, with the bar
     * height kept clear; an index beyond the list leaves only the car in the bounds, and missing
     * map, car or points give 0.
     */
    public float calculateNavigationLevel(LatLng to, int pointIndex, float tilt, boolean is3D) {
        float navigationLevel = 0;
        if (tencentMap == null) {
            return 0;
        }
        if (to == null) {
            return 0;
        }
        if (routePoints == null) {
            return 0;
        }
        int numPoints = routePoints.size();
        if (numPoints <= 0) {
            return 0;
        }
        LatLngBounds.Builder bd = new LatLngBounds.Builder();
        bd.include(to);

        LatLng point = null;
        if (pointIndex < numPoints) {
            point = routePoints.get(pointIndex);
        }

        if (point != null) {
            bd.include(point);
        }

        LatLngBounds bounds = bd.build();
        navigationLevel = tencentMap.calNaviLevel(bounds, tilt, naviBarHeight, is3D);
        return navigationLevel;
    }

    /**
     * Picks the follow zoom for onEventPoint: the map's fit of the car and the turn point with bar
     * height plus extra padding kept clear, clamped to 16 through 19. It stays at 19 during an
     * unfinished turn or when the turn point is off screen, in both cases only after the first
     * fix.
     */
    public float calculateNavigationLevel2(LatLng to/*车的当前位置*/, int pointIndex, float tilt/*俯仰*/, float bearing/*方位角*/, boolean is3D) {
        float navigationLevel = 19.0f;
        if (turnCompleted == false && locationUpdateCount > 1) {
            return navigationLevel;
        }
        if (tencentMap == null) {
            return navigationLevel;
        }
        if (to == null) {
            return navigationLevel;
        }
        if (routePoints == null) {
            return navigationLevel;
        }
        int numPoints = routePoints.size();
        if (numPoints <= 0) {
            return navigationLevel;
        }

        LatLng point = null;
        if (pointIndex < numPoints) {
            point = routePoints.get(pointIndex);
        }

        if (point != null) {
            boolean isVisible = inVisibleDomain(to, point);
            // On the first fix a turn point off screen still gets a computed zoom, since
            // locationUpdateCount is then at most 1.
            if (locationUpdateCount > 1) {
                if (isVisible == false) {
                    return navigationLevel;
                }
            }
            int visibleHeight = naviBarHeight + extraPaddingPx;
            navigationLevel = tencentMap.calNaviLevel2(to, point, tilt, bearing, visibleHeight, is3D);
            // A computed 20.3 becomes 19 and 14.8 becomes 16.
            if (navigationLevel > 19.0f)
                navigationLevel = 19.0f;
            else if (navigationLevel < 16.0f)
                navigationLevel = 16.0f;
        }
        return navigationLevel;
    }

    /**
     * Treats the point as visible when the screen line from the car to it is steeper than the line
     * from the car to the bar's lower edge at the screen side. For a 1080 pixel width, bar 300 and
     * car at y 1500 the limit is 1200 / 540, about 2.22; a point 100 right and 300 up gives 3, so
     * it is visible.
     */
    public boolean inVisibleDomain(LatLng center, LatLng point) {
        boolean isVisible = false;
        if ((center != null) && (point != null)) {
            if (tencentMap == null) {
                return false;
            }
            if (tencentMap.getProjection() == null) {
                return false;
            }
            Point mapPoint1 = tencentMap.getProjection().toScreenLocation(center);
            Point mapPoint2 = tencentMap.getProjection().toScreenLocation(point);
            if (mapPoint1 != null && mapPoint2 != null) {
                // Despite the names, slopeY holds the horizontal offset and slopeX the vertical
                // one, so the ratio below is vertical over horizontal.
                double slopeY = mapPoint2.x - mapPoint1.x;
                double slopeX = mapPoint2.y - mapPoint1.y;
                // Half of the map width in pixels, kept at least 1 to avoid dividing by zero.
                double width = (double) (tencentMap.getMapView().getWidth() / 2);
                if (width <= 0) {
                    width = 1;
                }
                double slope = (mapPoint1.y - naviBarHeight) / width;

                // the point counts as visible when the line to it is steeper than the line from the car to the top bar's corner
                if (slopeY == 0) {
                    // A point straight above or below the car gets a horizontal offset of 1 so the
                    // ratio stays finite.
                    slopeY = 1;
                }
                double calculateSlope = Math.abs(slopeX / slopeY);
                if (calculateSlope > slope) {
                    isVisible = true;
                }
            }
        }
        return isVisible;
    }

    public void set3D(boolean is3D) {
        this.is3D = is3D;
    }

    /**
     * Has an effect only while a line exists; a line built later does not receive the stored
     * value.
     */
    public void setIsEraseLine(boolean erase) {
        NavUtils.logInfo("navOverlay setIsEraseLine " + erase);
        if (routeLine != null) {
            routeLine.setNaviRouteLineErase(erase);
        }
    }

    /**
     * Turns each non-null camera into a marker, skipping those whose type has no icon; null or
     * empty input gives null.
     */
    private ArrayList<Marker> createCameraMarkers(ArrayList<ElectronicEye> electronicEyes) {
        if (electronicEyes == null) {
            return null;
        }
        ArrayList<Marker> markers = null;
        int num = electronicEyes.size();
        if (num <= 0) {
            return null;
        }
        markers = new ArrayList<Marker>();
        for (int i = 0; i < num; ++i) {
            ElectronicEye electronicEye = electronicEyes.get(i);
            if (electronicEye != null) {
                Marker marker = createCameraMarker(electronicEye);
                if (marker != null) {
                    markers.add(marker);
                }
            }
        }
        return markers;
    }

    /**
     * Picks an icon by camera type, anchored at its bottom centre and scaled by height; types 3
     * and 4 name the file after the speed, so 60 gives "marker_speed_60.png", and any type outside
     * 1 to 8 gives no marker.
     */
    private Marker createCameraMarker(ElectronicEye electronicEye) {
        Marker marker = null;
        if (electronicEye == null) {
            return null;
        }
        String fileName = null;

        switch (electronicEye.eyeType) {
            case 1:
                fileName = "marker_watcher_light.png";
                break;
            case 2:
                fileName = "marker_watcher_normal.png";
                break;
            case 3:
                fileName = "marker_speed_" + electronicEye.speed + ".png";
                break;
            case 4:
                fileName = "marker_speed_" + electronicEye.speed + ".png";
                break;
            case 5:
                fileName = "marker_watcher_bus.png";
                break;
            case 6:
                fileName = "marker_watcher_single.png";
                break;
            case 7:
                fileName = "marker_watcher_emergency.png";
                break;
            case 8:
                fileName = "marker_watcher_bicycle.png";
                break;
            default:
                break;
        }

        if (fileName != null) {
            if (tencentMap != null) {
                Bitmap markerBitmap = NavUtils.loadAssetBitmap(tencentMap.getMapView().getContext(),
                        fileName, useDefaultRes);
                markerBitmap = BitmapScaler.scaleByHeight(markerBitmap);
                marker = tencentMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory
                                .fromBitmap(markerBitmap))
                        .position(electronicEye.mapPoint));
                if (marker != null) {
                    marker.setInfoWindowEnable(false);
                } else {
                    NavUtils.logInfo("getElectriEyeMarker markElec addMarker error, mapSoso.isDestroyed:" + tencentMap.isDestroyed());
                }
            }
        }

        return marker;
    }

    /**
     * Adds a flat, non-clickable marker at the middle of each crossing, bridge or tunnel section
     * of every route segment; each segment is cast to RouteDetailExtra, so a segment of another
     * type throws.
     */
    private void addTipMarkers(Route r) {
        if (tencentMap == null || tencentMap.getMapView() == null) {
            return;
        }
        if (r == null) {
            return;
        }
        ArrayList<RouteSegment> segs = r.allSegments;
        if (segs == null) {
            return;
        }
        int numSegs = segs.size();
        for (int i = 0; i < numSegs; ++i) {
            RouteDetailExtra seg = (RouteDetailExtra) segs.get(i);
            if (seg == null) {
                continue;
            }
            ArrayList<ExtraSegment> extSegs = seg.extraSegments;
            if (extSegs == null) {
                continue;
            }

            ArrayList<GeoPoint> points = r.points;
            for (ExtraSegment extSeg : extSegs) {
                GeoPoint tencentPoint = null;

                // A section shorter than 2 points uses its start point.
                if (extSeg.length < 2) {
                    int index = extSeg.startIndex;
                    tencentPoint = points.get(index);
                } else {
                    // An even length has no middle point, so the two points around the middle are
                    // averaged: start 10 and length 4 average points 11 and 12. An odd length uses
                    // the middle point: start 10 and length 5 use point 12.
                    if (extSeg.length % 2 == 0) {
                        int index = extSeg.startIndex + extSeg.length / 2;
                        tencentPoint = points.get(index);
                        GeoPoint gp1 = points.get(index - 1);
                        int latE6 = (tencentPoint.getLatitudeE6() + gp1.getLatitudeE6()) / 2;
                        int lonE6 = (tencentPoint.getLongitudeE6() + gp1.getLongitudeE6()) / 2;
                        GeoPoint temp = new GeoPoint(latE6, lonE6);
                        tencentPoint = temp;
                    } else {
                        int index = extSeg.startIndex + extSeg.length / 2;
                        tencentPoint = points.get(index);
                    }
                }

                // Types "c", "o" and "u" choose the crosswalk, bridge and tunnel icons; any other
                // type adds no marker.
                String fileName = null;
                if ("c".equals(extSeg.type)) {
                    fileName = "navi_icon_crosswalk.png";
                } else if ("o".equals(extSeg.type)) {
                    fileName = "navi_icon_bridge.png";
                } else if ("u".equals(extSeg.type)) {
                    fileName = "navi_icon_tunnel.png";
                } else {
                    continue;
                }

                LatLng point = NavUtils.toLatLng(tencentPoint);
                Bitmap markerBitmap = NavUtils.loadAssetBitmap(
                        tencentMap.getMapView().getContext(), fileName, useDefaultRes);

                Marker mk = tencentMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                        .position(point)
                        .is3D(false));
                if (mk == null) {
                    NavUtils.logInfo("addTipMarkers mk addMarker error, mapSoso.isDestroyed:" + tencentMap.isDestroyed());
                } else {
                    // Kept in tipMarkers so clearTipMarkers can remove it later.
                    mk.setClickable(false);
                    tipMarkers.add(mk);
                }
            }
        }
    }

    /**
     * Removes each road feature marker from the map and empties the list.
     */
    private void clearTipMarkers() {
        if (tipMarkers != null) {
            if (tipMarkers.size() > 0) {
                for (int i = 0; i < tipMarkers.size(); i++) {
                    tipMarkers.get(i).remove();
                }
                tipMarkers.clear();
            }
        }
    }

    /**
     * Counts how many traffic section boundaries lie at or before the index, one for each start
     * and one for each end. Sections 5 to 10 and 20 to 30 with index 12 give 2, since only the
     * first section's start and end are passed.
     */
    private int countPassedTraffic(int index) {

        if (naviManager == null) {
            return 0;
        }
        int count = 0;
        ArrayList<TrafficEvent> events = naviManager.getTrafficStatusList();
        if (events != null && events.size() > 0) {
            for (int i = 0; i < events.size(); i++) {
                TrafficEvent event = events.get(i);
                if (event != null) {
                    int start = event.coorStart;
                    int end = event.coorEnd;
                    if (end <= index) {
                        count += 1;
                    }
                    if (start <= index) {
                        count += 1;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Bar layout that claims every touch, so taps on the bar are not passed through to the map
     * below.
     */
    public class NaviBarLayout extends LinearLayout {

        public NaviBarLayout(Context context) {
            super(context);
        }

        /**
         * Returning true consumes the event and ends its dispatch here.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
