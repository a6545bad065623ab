/*
 * Turns position events from the navigation controller into map updates on the RouteOverlay it
 * wraps. It inserts the matched point into the route polyline, keeps the turn arrow at the current
 * event point, creates the vehicle marker when first needed and drives the camera. It keeps no
 * state of its own: it reads and writes the overlay's fields directly, and its branches depend on
 * overlay flags such as cameraFollowing, autoFollow, rotateEnabled and cameraInitialized.
 * onEventPoint sets cameraInitialized at its end, so its instant first-call camera moves happen
 * once, until startNavi or stopNavi clears the flag.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.graphics.Bitmap;

import com.tencent.map.ama.route.data.Route;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;

import unnamed.BitmapScaler;
import unnamed.PointConverter;
import unnamed.RouteEventListener2;

/**
 * The RouteOverlay constructor creates one instance, and setNavigationController and addToMap
 * register it with the controller as the position callback.
 */
class AttachedPointListener implements RouteEventListener2 {
    final RouteOverlay overlay;

    AttachedPointListener(RouteOverlay overlay1) {
        overlay = overlay1;
    }

    /**
     * Only valid matches reach the polyline. In map mode 2 with rotation enabled, the camera
     * initialized and the vehicle marker visible, the insertion is skipped here; in that same
     * state onEventPoint skips its own insertion and hands movement to the vehicle animator.
     */
    @Override
    public void onAttachedPoint(AttachedPoint attachedPoint) {
        if (attachedPoint == null) {
            return;
        }
        if (attachedPoint.isValidAttach) {
            if (GlobalNavConfig.curNaviMapMODE == 2 && overlay.rotateEnabled
                    && overlay.cameraInitialized
                    && overlay.vehicleMarker.isVisible()) {
                return;
            }
            if (overlay.routeLine != null) {
                // countPassedPoints counts traffic-event start and end indices at or before
                // prePointIndex, and insertPoint receives that count together with the index and
                // position.
                int passedCount = overlay.countPassedPoints(attachedPoint.prePointIndex);
                overlay.routeLine.insertPoint(attachedPoint.prePointIndex, attachedPoint.attached, passedCount);
            }
        }
    }

    /**
     * Handles each guidance update. The steps run in a fixed order because later steps read values
     * that earlier steps store on the overlay: segmentBearing, lastTurnPointIndex and the vehicle
     * marker.
     */
    @Override
    public void onEventPoint(AttachedPoint attachedPoint, EventPoint eventPoint, boolean useDualEye) {
        NavUtils.logDebug("onUpdateMapView start");
        // attachCount stops growing at 2, so calls 1, 2 and 3 leave it at 1, 2 and 2.
        // calcZoomLevel treats a value of 1 or less as the first updates, when it recalculates
        // zoom whatever the turn state.
        int attachCount_ = overlay.attachCount;
        if (attachCount_ < 2) {
            attachCount_++;
            overlay.attachCount = attachCount_;
        }
        // For route type 2 the camera bearing comes from the route segment, not from the matched
        // point. It is recomputed only when the matched segment index changes. The bounds check
        // needs a following point, so index 4 needs at least 6 route points.
        if (attachedPoint != null && attachedPoint.isValidAttach && GlobalNavConfig.curRoutType == 2
                && overlay.lastAttachIndex != attachedPoint.prePointIndex) {
            overlay.lastAttachIndex = attachedPoint.prePointIndex;
            if (overlay.lastAttachIndex >= 0 && overlay.routePoints.size() > overlay.lastAttachIndex + 1) {
                LatLng prevPointLatlng = overlay.routePoints.get(overlay.lastAttachIndex);
                LatLng nextPointLatlng = overlay.routePoints.get(overlay.lastAttachIndex + 1);
                // Only element 1 of the results is kept, and it becomes segmentBearing.
                float[] results = new float[2];
                PointConverter.distanceAndBearing(prevPointLatlng.latitude, prevPointLatlng.longitude, nextPointLatlng.latitude, nextPointLatlng.longitude, results);
                overlay.segmentBearing = results[1];
            }
        }

        // A new event point replaces the turn arrow: the old arrow is cleared and a new one is
        // added at that point index with the event's action length. Negative indices and map mode
        // 2 are skipped. Clearing turnArrowPending here keeps the block below from drawing the
        // same arrow a second time.
        if (eventPoint != null && overlay.lastTurnPointIndex != eventPoint.pointIndex && eventPoint.pointIndex >= 0
                && overlay.routeLine != null &&
                GlobalNavConfig.curNaviMapMODE != 2) {
            overlay.lastTurnPointIndex = eventPoint.pointIndex;
            overlay.routeLine.cleanTurnArrow();
            overlay.routeLine.addTurnArrow(overlay.lastTurnPointIndex, eventPoint.actionLength);
            overlay.turnArrowPending = false;
        }

        // drawRouteWithTraffic sets turnArrowPending after it replaces the polyline points. The
        // arrow is then redrawn at the last known turn index. The flag is cleared even when the
        // redraw conditions fail, so each request is used up once.
        if (overlay.turnArrowPending) {
            overlay.turnArrowPending = false;
            if (eventPoint != null && overlay.routeLine != null && overlay.lastTurnPointIndex > 0 && GlobalNavConfig.curNaviMapMODE != 2) {
                overlay.routeLine.cleanTurnArrow();
                overlay.routeLine.addTurnArrow(overlay.lastTurnPointIndex, eventPoint.actionLength);
            }
        }

        if (overlay.map != null) {
            // The vehicle marker is created at the first matched point with a bearing of 0. The
            // animator created with it is given the controller's current route when one exists.
            if (overlay.vehicleMarker == null && attachedPoint != null) {
                overlay.createVehicleMarker(attachedPoint.attached, 0.0F);
                Route route = overlay.naviManager.currentRoute;
                if (route != null && overlay.vehicleAnimator != null) {
                    overlay.vehicleAnimator.setRoute(route);
                }
            }

            if (overlay.vehicleMarker != null) {
                boolean naviState_ = overlay.vehicleMarker.isNaviState();
                // Checking isNaviState first avoids calling setNaviState on every update while
                // following.
                if (overlay.cameraFollowing && overlay.autoFollow && !naviState_) {
                    overlay.vehicleMarker.setNaviState(true, false);
                }

                // Follow branch, which needs following, auto-follow and map mode 1. It creates the
                // compass marker once at the matched point and then animates the camera to the
                // vehicle on every update.
                if (overlay.cameraFollowing && overlay.autoFollow && attachedPoint != null && GlobalNavConfig.curNaviMapMODE == 1) {
                    if (overlay.compassMarker == null) {
                        Bitmap compassBitmap = BitmapScaler.scaleByWidth(NavUtils.loadAssetBitmap(overlay.map.getMapView().getContext(), "navi_location_compass_nav.png", overlay.dayMode));
                        overlay.compassMarker = overlay.map.addMarker(new MarkerOptions()
                                .anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromBitmap(compassBitmap))
                                .position(attachedPoint.attached).is3D(true));
                        if (overlay.compassMarker != null) {
                            overlay.compassMarker.setRotateAngle(1.0E-5F);
                            overlay.compassMarker.setNaviState(true, true);
                            overlay.compassMarker.setInfoWindowEnable(false);
                        } else {
                            NavUtils.logInfo("onUpdateMapView markerDirection addMarker error, mapSoso.isDestroyed:" + overlay.map.isDestroyed());
                        }
                    }

                    if (GlobalNavConfig.curRoutType == 1) {
                        overlay.vehicleMarker.setRotateAngle(0.0F);
                    }

                    // The camera bearing is 360 minus the heading, so a direction of 90 gives 270
                    // and a direction of 0 gives 360. Route type 2 uses the cached segment bearing
                    // instead.
                    float bearing = 360.0F - attachedPoint.direction;
                    if (GlobalNavConfig.curRoutType == 2) {
                        bearing = 360.0F - overlay.segmentBearing;
                    }

                    // lastTurnPointIndex is -1 until an event point arrives. It is clamped to 0 so
                    // that calcZoomLevel reads the first route point.
                    int turnPointIndex = overlay.lastTurnPointIndex;
                    if (turnPointIndex < 0) {
                        turnPointIndex = 0;
                    }

                    // With tilt enabled the camera pitches to 45 degrees, otherwise 0. On the
                    // first update (cameraInitialized false) the camera moves instantly to the
                    // vehicle, so the animation that follows starts from that position.
                    if (overlay.tiltEnabled) {
                        float zoom = overlay.calcZoomLevel(attachedPoint.attached, turnPointIndex, 45.0F, bearing, true);
                        if (!overlay.cameraInitialized && attachedPoint.attached != null) {
                            LatLng target = new LatLng(attachedPoint.attached.latitude, attachedPoint.attached.longitude);
                            CameraPosition cameraPosition = CameraPosition.builder().target(target).bearing(bearing).tilt(45.0F).zoom(zoom)
                                    .build();
                            overlay.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                        overlay.map.animateToNaviPosition2(attachedPoint.attached, bearing, 45.0F, zoom, true);
                    } else {
                        float zoom = overlay.calcZoomLevel(attachedPoint.attached, turnPointIndex, 0.0F, bearing, false);
                        if (!overlay.cameraInitialized && attachedPoint.attached != null) {
                            LatLng target = new LatLng(attachedPoint.attached.latitude, attachedPoint.attached.longitude);
                            CameraPosition cameraPosition = CameraPosition.builder().target(target).bearing(bearing).tilt(0.0F).zoom(zoom).build();
                            overlay.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                        overlay.map.animateToNaviPosition2(attachedPoint.attached, bearing, 0.0F, zoom, false);
                    }
                } else if (attachedPoint != null) {
                    NavUtils.logError("onUpdateView 2");
                    overlay.vehicleMarker.setNaviState(false, true);
                    if (attachedPoint.isValidAttach) {
                        // setMaxPointIndex ignores 0 and never lowers the bound, so the
                        // walked-point search never gets a smaller upper limit.
                        overlay.walkedTracker.setMaxPointIndex(attachedPoint.prePointIndex);
                    }

                    // In this state the animator moves the marker from orignalPrePointIndex. The
                    // animator was built with walkedTracker, whose handler performs the polyline
                    // insertion, and the insertion further down is skipped under the same
                    // condition.
                    if (overlay.vehicleAnimator != null && GlobalNavConfig.curNaviMapMODE == 2 && overlay.rotateEnabled && attachedPoint.isValidAttach && overlay
                            .cameraInitialized
                            && overlay.vehicleMarker.isVisible()) {
                        overlay.vehicleAnimator.updateWalkPosition(attachedPoint.orignalPrePointIndex, attachedPoint.attached, attachedPoint.direction, useDualEye);
                    } else {
                        overlay.vehicleMarker.setPosition(attachedPoint.attached);
                        if (!attachedPoint.isValidAttach) {
                            // An invalid match drops lastBounds, the last bounds the camera
                            // framed.
                            overlay.lastBounds = null;
                        }
                    }

                    if (GlobalNavConfig.curRoutType == 1) {
                        overlay.vehicleMarker.setRotateAngle(attachedPoint.direction);
                    }

                    if (overlay.compassMarker != null) {
                        overlay.compassMarker.remove();
                        overlay.compassMarker = null;
                    }

                    // Map mode 3 keeps a camera facing north, untilted and at zoom 19, centred on
                    // the vehicle, with an instant move on the first update.
                    if (GlobalNavConfig.curNaviMapMODE == 3) {
                        if (!overlay.cameraInitialized && attachedPoint.attached != null) {
                            LatLng target = new LatLng(attachedPoint.attached.latitude, attachedPoint.attached.longitude);
                            CameraPosition cameraPosition = CameraPosition.builder().target(target).bearing(0.0F).tilt(0.0F).zoom(19.0F).build();
                            overlay.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }

                        overlay.map.animateToNaviPosition2(attachedPoint.attached, 0.0F, 0.0F, 19.0F, false);
                    }
                }

                // The insertion is skipped in map mode 2 with rotation, an initialized camera and
                // a visible marker, which is the state in which onAttachedPoint also skips it and
                // the animator path above is chosen.
                if (attachedPoint != null && attachedPoint.isValidAttach && (GlobalNavConfig.curNaviMapMODE != 2 || !overlay.rotateEnabled || !overlay.cameraInitialized || !overlay.vehicleMarker.isVisible())) {
                    if (overlay.routeLine != null) {
                        int passedCount = overlay.countPassedPoints(attachedPoint.prePointIndex);
                        overlay.routeLine.insertPoint(attachedPoint.prePointIndex, attachedPoint.attached, passedCount);
                    }
                }

                // This is set only inside the vehicle-marker block, so an update without a map or
                // marker leaves the camera treated as uninitialized.
                overlay.cameraInitialized = true;
            }

        }
    }
}
