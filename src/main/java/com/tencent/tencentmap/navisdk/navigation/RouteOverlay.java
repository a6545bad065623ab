/*
 * Draws one navigation route on a map and keeps the map in step with guidance. It manages the
 * route polyline with traffic colours and the start, end, vehicle, compass, lane, camera and tip
 * markers. It also manages a touch-blocking navigation bar and a crossing image placed over the
 * map view, plus the camera framing. A NavigationController supplies the route and events, and its
 * two listener objects write back into this class's package-private fields. addToMap needs a
 * controller already set, because populate reads naviManager.currentRoute. WalkedPointTracker
 * follows how far along the polyline the animated vehicle has moved.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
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
 * The OrientationListener role is active only between startNavi and stopNavi for route type 2.
 */
public class RouteOverlay implements OrientationListener {
    /**
     * Counts position updates since startNavi and stops at 2. calcZoomLevel treats values of 0 or
     * 1 as the first updates.
     */
    int attachCount;
    /**
     * The camera tracks the vehicle in onEventPoint only while both autoFollow and cameraFollowing
     * are true.
     */
    boolean autoFollow;
    boolean cameraFollowing;
    /**
     * False until the first event update that finds a vehicle marker. While it is false, that
     * update moves the camera instantly before animating.
     */
    boolean cameraInitialized;
    boolean dayMode;
    List<Marker> eyeMarkers;
    private final String compassIconName;
    /**
     * Bearing from the current route point to the next one, used as the camera bearing for route
     * type 2.
     */
    float segmentBearing;

    private final String endIconName;
    private final String markerIconName;
    private final String startIconName;
    Marker vehicleMarker;
    NavMarkerAnimator vehicleAnimator;
    private MarkerMover compassAnimator;
    /**
     * Shared with the vehicle animator and CarUpdateHandler. Its walkedIndex is reset whenever the
     * route points are rebuilt.
     */
    WalkedPointTracker walkedTracker;

    /**
     * Route point index that segmentBearing was computed for. A value of -1 forces a new
     * computation on the next valid match.
     */
    int lastAttachIndex;
    /**
     * Index of the route point where the turn arrow is drawn; -1 until the first event point.
     */
    int lastTurnPointIndex;
    /**
     * Bounds last used by zoomToRoute or moveCameraToBounds; an invalid match clears it.
     */
    LatLngBounds lastBounds;
    TencentMap map;
    private Marker startMarker;
    private Marker endMarker;
    Marker compassMarker;
    Marker laneMarker;
    Polyline routeLine;
    NavigationController naviManager;
    /**
     * LatLng copy of the route in polyline order, rebuilt by drawRoute and drawRouteWithTraffic.
     * Point indices from attached and event points index into this list.
     */
    List<LatLng> routePoints;
    private BitmapDescriptor vehicleIcon;

    private List<Marker> tipMarkers;
    private LatLng lastVehiclePosition;
    /**
     * Sets defaults and creates both listener objects and the walked tracker. No map is held until
     * attachMap or addToMap, so methods that load assets through map.getMapView() need one of
     * those first.
     */
    public RouteOverlay() {

        this.compassIconName = "navi_location_compass_nav.png";
        this.markerIconName = "navi_marker_location.png";
        this.startIconName = "line_strat_point.png";
        this.endIconName = "line_end_point.png";
        this.lastAttachIndex = -1;
        this.segmentBearing = 0.0f;
        // A width of 0 means the polyline keeps the width the map gives it.
        this.routeLineWidth = 0;
        this.attachCount = 0;
        this.cameraInitialized = false;
        this.vehicleIconReplaced = false;
        this.lastBounds = null;
        this.naviCallback = new NaviCallbackAdapter(this);
        this.map = null;
        this.naviManager = null;
        this.vehicleIcon = null;
        this.vehicleMarker = null;
        this.vehicleAnimator = null;
        this.compassAnimator = null;
        this.walkedTracker = new WalkedPointTracker();
        this.startMarker = null;
        this.endMarker = null;
        this.compassMarker = null;
        this.laneMarker = null;
        this.routeLine = null;
        this.cameraFollowing = false;
        this.autoFollow = true;
        this.routePoints = null;
        this.lastVehiclePosition = null;
        this.lastCompassIndex = -1;
        this.turnIconIndex = 0;
        this.naviBarHeight = 0;
        this.naviBarPadding = 0;
        this.naviBarPx = 0;
        // Converted to pixels once in populate and used as extra bottom padding in calcZoomLevel.
        this.naviBarDp = 50;
        this.tiltEnabled = true;
        this.paddingLeft = 15;
        this.paddingTop = 15;
        this.paddingRight = 15;
        this.paddingBottom = 15;
        this.dayMode = true;
        this.naviBarVisible = true;
        this.lastTurnPointIndex = -1;
        this.turnArrowPending = false;
        this.startEndMarkersEnabled = true;
        this.paddingOverridden = false;
        this.eyeMarkers = new ArrayList<>();
        this.tipMarkers = new ArrayList<>();
        this.turnCompleted = false;
        this.rotateEnabled = false;
        this.zoomToRouteEnabled = true;
        this.attachedPointListener = new AttachedPointListener(this);
        this.naviBar = null;
        this.infoBar = null;
        this.roadNameLayout = null;
        this.turnIconView = null;
        this.dividerView = null;
        this.crossingView = null;
        // Height of the crossing image in dp; it is converted to pixels once, in createInfoViews.
        this.crossingHeightDp = 215;
        this.crossingHeightPx = 0;
        this.distanceText = null;
        this.roadSignText = null;
        this.roadNameText = null;
        this.turnIconId = 1000;
        this.roadSignId = 1001;

    }

    private boolean vehicleIconReplaced;
    private int routeLineWidth;

    /**
     * After this call, zoomToRoute, moveCameraToBounds and zoomLevelFor use these four values
     * instead of the padding derived from the view width.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        this.paddingOverridden = true;
    }

    /**
     * Returns padding in the order left, top, right, bottom. By default the right side is the bar
     * height plus a fifth of the map width and the bottom is that fifth; a missing or non-visible
     * bar counts as 15. For example, a 1080-pixel view with a visible 300-pixel bar gives {0, 0,
     * 516, 216}. With explicit padding, the bottom comes from setNaviBarPadding, not setPadding.
     */
    public int[] getPadding() {
        int[] padding;
        if (!this.paddingOverridden) {
            int barHeight = this.naviBarHeight;
            if (this.naviBar == null || this.naviBar.getVisibility() != 0) {
                barHeight = 15;
            }
            int viewWidth = (int) (map.getMapView().getWidth() * 0.2d);
            padding = new int[] {0, 0,(barHeight + viewWidth), viewWidth };
        } else {
            padding = new int[] { this.paddingLeft, this.paddingTop, this.paddingRight, this.naviBarPadding };
        }
        return padding;
    }

    /**
     * Sets the bar height used in padding and zoom calculations, and the bottom value that
     * getPadding returns once padding is explicit.
     */
    public void setNaviBarPadding(int barHeight, int bottomPadding) {
        this.naviBarHeight = barHeight;
        this.naviBarPadding = bottomPadding;
    }

    /**
     * Needs both a map and a position; otherwise nothing changes. In map mode 2 the new marker is
     * taken out of navi state straight away.
     */
    public synchronized void attachMap(TencentMap map, LatLng position, float bearing) {
        if (position != null) {
            if (map != null) {
                this.map = map;
                createVehicleMarker(position, bearing);
                if (this.vehicleMarker != null && GlobalNavConfig.curNaviMapMODE == 2) {
                    this.vehicleMarker.setNaviState(false, true);
                }
            }
        }
    }

    /**
     * Outside map mode 2 with rotation, the marker jumps to the new position and bearing.
     * Otherwise a MarkerMover, created on first use, moves it. Exceptions from either path are
     * ignored.
     */
    public void updateVehicle(LatLng position, float bearing) {
        if (position != null && this.map != null && this.vehicleMarker != null) {
            try {
                if (GlobalNavConfig.curNaviMapMODE != 2 || !this.rotateEnabled) {
                    this.vehicleMarker.setPosition(position);
                    this.vehicleMarker.setRotateAngle(bearing);
                } else {
                    if (this.compassAnimator == null) {
                        this.compassAnimator = new MarkerMover(this.vehicleMarker);
                    }
                    if (this.compassAnimator != null) {
                        this.compassAnimator.moveTo(position, bearing);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Creates the vehicle marker once and pairs it with a NavMarkerAnimator bound to
     * walkedTracker. The icon comes from setVehicleIcon if one was given, or else from the day or
     * night asset scaled by width. Later calls only move the existing marker, and the bearing is
     * applied in both cases.
     */
    final void createVehicleMarker(LatLng position, float bearing) {
        if (this.map != null) {
            BitmapDescriptor icon;
            if (position != null) {
                if (this.vehicleMarker == null) {
                    icon = this.vehicleIcon != null ? this.vehicleIcon
                            : BitmapDescriptorFactory.fromBitmap(BitmapScaler.scaleByWidth(
                                    NavUtils.loadAssetBitmap(this.map.getMapView().getContext(), this.markerIconName, this.dayMode)));
                    this.vehicleMarker = this.map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(icon).position(position).is3D(true));
                    if (this.vehicleMarker != null) {
                        this.vehicleMarker.setNaviState(true, false);
                        this.vehicleMarker.setInfoWindowEnable(false);
                    } else {
                        NavUtils.logInfo("addVehicleMarker markerVehicle addMarker error, mapSoso.isDestroyed:" + this.map.isDestroyed());
                    }
                    this.vehicleAnimator = new NavMarkerAnimator(this.vehicleMarker, this.walkedTracker);
                } else {
                    this.vehicleMarker.setPosition(position);
                }
                if (this.vehicleMarker != null) {
                    this.vehicleMarker.setRotateAngle(bearing);
                }
            }
        }
    }

    public void setVehicleAnimFrame(int count) {
        if (this.vehicleAnimator != null) {
            this.vehicleAnimator.setSpeed(count);
        }
    }

    public void setRotateEnabled(boolean enabled) {
        this.rotateEnabled = enabled;
    }

    public void setVehicleIcon(BitmapDescriptor icon) {
        this.vehicleIcon = icon;
    }

    /**
     * Takes effect once until resetVehicleIcon is called. The flag is set even when no marker
     * exists, so later calls do nothing until a reset.
     */
    public void replaceVehicleIcon(BitmapDescriptor icon) {
        if (!this.vehicleIconReplaced) {
            if (this.vehicleMarker != null) {
                MarkerOptions options = this.vehicleMarker.getOptions();
                options = options.icon(icon);
                this.vehicleMarker.setMarkerOptions(options);
            }
            this.vehicleIconReplaced = true;
        }
    }

    /**
     * Restores the default asset icon for the current day mode. The asset is loaded through the
     * map view's context, so a map must be attached.
     */
    public void resetVehicleIcon() {
        if (this.vehicleIconReplaced) {
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapScaler.scaleByWidth(
                    NavUtils.loadAssetBitmap(this.map.getMapView().getContext(), this.markerIconName, this.dayMode)));
            if (this.vehicleMarker != null) {
                MarkerOptions options = this.vehicleMarker.getOptions();
                options = options.icon(icon);
                this.vehicleMarker.setMarkerOptions(options);
            }
            this.vehicleIconReplaced = false;
        }
    }

    public LatLng getVehiclePosition() {
        return this.vehicleMarker == null ? null : this.vehicleMarker.getPosition();
    }

    public Marker getVehicleMarker() {
        return this.vehicleMarker;
    }

    public void setStartEndMarkersEnabled(boolean enabled) {
        this.startEndMarkersEnabled = enabled;
    }

    /**
     * Resets state for a new navigation run. For route type 2 it also subscribes to device
     * orientation, so onOrientationChanged turns the vehicle marker, and clears lastAttachIndex so
     * the segment bearing is recomputed. The next update therefore starts with an instant camera
     * move and first-update zoom.
     */
    public void startNavi() {
        if (GlobalNavConfig.curRoutType == 2) {
            OrientationManager.getInstance().addOrientationListener(this);
            this.lastAttachIndex = -1;
        }

        this.autoFollow = true;
        this.attachCount = 0;
        this.cameraInitialized = false;
        if (this.walkedTracker != null) {
            this.walkedTracker.resetWalkedIndex();
        }
    }

    /**
     * Clearing cameraInitialized makes the next run start with an instant camera move. For route
     * type 2 it also unsubscribes from orientation updates.
     */
    public void stopNavi() {
        this.cameraInitialized = false;
        if (GlobalNavConfig.curRoutType == 2) {
            OrientationManager.getInstance().removeOrientationListener(this);
        }
    }

    /**
     * Maps a turn icon index to an asset file name. Listed indices give navi_icon_<n>.png, and 60,
     * 61 and 62 all give navi_icon_end.png. Any other value follows the plain pattern, so 5 gives
     * navi_icon_5.png, and only 60 to 62 differ from it.
     */
    public String getTurnIconName(int icon) {
        String name;
        switch (icon) {
            case 1:
                name = "navi_icon_1";
                break;
            case 2:
                name = "navi_icon_2";
                break;
            case 3:
                name = "navi_icon_3";
                break;
            case 4:
                name = "navi_icon_4";
                break;
            case 6:
                name = "navi_icon_6";
                break;
            case 7:
                name = "navi_icon_7";
                break;
            case 8:
                name = "navi_icon_8";
                break;
            case 10:
                name = "navi_icon_10";
                break;
            case 11:
                name = "navi_icon_11";
                break;
            case 12:
                name = "navi_icon_12";
                break;
            case 13:
                name = "navi_icon_13";
                break;
            case 14:
                name = "navi_icon_14";
                break;
            case 15:
                name = "navi_icon_15";
                break;
            case 20:
                name = "navi_icon_20";
                break;
            case 21:
                name = "navi_icon_21";
                break;
            case 30:
                name = "navi_icon_30";
                break;
            case 31:
                name = "navi_icon_31";
                break;
            case 40:
                name = "navi_icon_40";
                break;
            case 41:
                name = "navi_icon_41";
                break;
            case 51:
                name = "navi_icon_51";
                break;
            case 52:
                name = "navi_icon_52";
                break;
            case 53:
                name = "navi_icon_53";
                break;
            case 54:
                name = "navi_icon_54";
                break;
            case 55:
                name = "navi_icon_55";
                break;
            case 56:
                name = "navi_icon_56";
                break;
            case 57:
                name = "navi_icon_57";
                break;
            case 58:
                name = "navi_icon_58";
                break;
            case 59:
                name = "navi_icon_59";
                break;
            case 63:
                name = "navi_icon_63";
                break;
            case 22:
                name = "navi_icon_22";
                break;
            case 23:
                name = "navi_icon_23";
                break;
            case 24:
                name = "navi_icon_24";
                break;
            case 25:
                name = "navi_icon_25";
                break;
            case 60:
                name = "navi_icon_end";
                break;
            case 61:
                name = "navi_icon_end";
                break;
            case 62:
                name = "navi_icon_end";
                break;
            default:
                name = "navi_icon_" + icon;
                break;
        }

        return name + ".png";
    }

    /**
     * Loads the icon for turnIconIndex through the map view's context and shows the distance, icon
     * and divider together. It does nothing while the bar is hidden.
     */
    final void refreshTurnIcon() {
        if (this.naviBarVisible) {
            String iconName = this.getTurnIconName(this.turnIconIndex);
            Bitmap bitmap = BitmapScaler.scaleByWidth(NavUtils.loadAssetBitmap(this.map.getMapView().getContext(), iconName, this.dayMode));
            this.turnIconView.setImageBitmap(bitmap);
            this.setTurnIconVisible(true);
        }

    }

    /**
     * Acts only when the value changes. The bar's visibility and the compass padding follow the
     * flag: the padding is the bar height when the bar is shown and 0 when it is hidden.
     */
    public void setNaviBarVisible(boolean visible) {
        if (visible != this.naviBarVisible) {
            this.naviBarVisible = visible;
            if (this.naviBar != null) {
                if (this.naviBarVisible) {
                    this.naviBar.setVisibility(View.VISIBLE);
                } else {
                    this.naviBar.setVisibility(View.GONE);
                }

                if (this.naviBarVisible && this.map != null) {
                    this.map.setCompassExtraPadding(this.naviBarHeight);
                } else {
                    this.map.setCompassExtraPadding(0);
                }
            }

        }

    }

    public void setCameraFollowing(boolean enabled) {
        this.cameraFollowing = enabled;
    }

    public void setAutoFollow(boolean autoFollow) {
        this.autoFollow = autoFollow;
    }

    public boolean isCameraFollowing() {
        return this.cameraFollowing;
    }

    /**
     * Rebuilds routePoints from the controller's current route, skipping null points, and resets
     * walkedIndex because old indices no longer apply. It then creates the polyline or replaces
     * its points, adds tip markers and colours the line from the route's traffic index list.
     * Nothing happens without a map, a route or route points.
     */
    private synchronized void drawRoute() {
        if (this.map != null) {
            Route route = this.naviManager.currentRoute;
            if (route != null) {
                if (this.routePoints != null) {
                    this.routePoints.clear();
                } else {
                    this.routePoints = new ArrayList<LatLng>();
                }
                this.walkedTracker.resetWalkedIndex();
                ArrayList<GeoPoint> geoPoints = route.points;
                if (geoPoints != null) {
                    int length = geoPoints.size();
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            GeoPoint geoPoint = geoPoints.get(i);
                            if (geoPoint != null) {
                                LatLng point = NavUtils.toLatLng(geoPoint);
                                this.routePoints.add(point);
                            }
                        }

                        if (this.routeLine == null) {
                            PolylineOptions options = new PolylineOptions();
                            options.addAll(this.routePoints);
                            this.routeLine = this.map.addPolyline(options);
                            if (this.routeLine != null) {
                                this.routeLine.setArrow(true);
                                // The custom width is applied only when one was set, so the
                                // default 0 keeps the map's width.
                                if (this.routeLineWidth != 0) {
                                    this.routeLine.setWidth(this.routeLineWidth);
                                }
                            } else {
                                NavUtils.logInfo("updateRouteLine addPolyline error, mapSoso.isDestroyed:" + this.map.isDestroyed());
                            }
                        } else {
                            this.routeLine.setPoints(this.routePoints);
                            if (this.routeLineWidth != 0) {
                                float width = this.routeLine.getWidth();
                                if (width != this.routeLineWidth) {
                                    this.routeLine.setWidth(this.routeLineWidth);
                                }
                            }
                        }
                        // Tip markers are added on every redraw; addToMap clears the old ones
                        // before calling populate.
                        ArrayList<Integer> trafficIndexList = this.naviManager.currentRoute.trafficIndexList;
                        addTipMarkers(this.naviManager.currentRoute);
                        applyTrafficColors(trafficIndexList);
                    }
                }
            }
        }
    }

    /**
     * Does the same rebuild as drawRoute, but from points and an index list given by the traffic
     * callback, and adds no tip markers. It sets turnArrowPending so the next onEventPoint redraws
     * the turn arrow on the new line.
     */
    void drawRouteWithTraffic(ArrayList<LatLng> points, ArrayList<Integer> indexList) {
        if (points != null && indexList != null) {
            if (this.map != null) {
                if (this.routePoints != null) {
                    this.routePoints.clear();
                } else {
                    this.routePoints = new ArrayList<LatLng>();
                }

                this.walkedTracker.resetWalkedIndex();
                int length = points.size();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        LatLng point = points.get(i);
                        if (point != null) {
                            this.routePoints.add(point);
                        }
                    }

                    if (this.routeLine == null) {
                        PolylineOptions option = new PolylineOptions();
                        option.addAll(this.routePoints);
                        this.routeLine = this.map.addPolyline(option);
                        if (this.routeLine != null) {
                            this.routeLine.setArrow(true);
                            if (this.routeLineWidth != 0) {
                                this.routeLine.setWidth(this.routeLineWidth);
                            }
                        } else {
                            NavUtils.logInfo("updateRouteLine addPolyline error, mapSoso.isDestroyed:" + this.map.isDestroyed());
                        }
                    } else {
                        this.routeLine.setPoints(this.routePoints);
                        if (this.routeLineWidth != 0) {
                            float width = this.routeLine.getWidth();
                            if (width != this.routeLineWidth) {
                                this.routeLine.setWidth(this.routeLineWidth);
                            }
                        }
                    }
                    this.turnArrowPending = true;
                    applyTrafficColors(indexList);
                }
            }
        }
    }

    /**
     * Reads indexList in triples and makes one colour and one length for each complete triple; one
     * or two trailing values are ignored. For example, 7 entries give 2 segments.
     */
    private void applyTrafficColors(ArrayList<Integer> indexList) {
        if (this.routeLine != null && indexList != null) {
            int length = indexList.size() / 3;
            int[] colors = new int[length];
            int[] lengths = new int[length];
            this.fillTrafficColors(colors, lengths, indexList);
            this.routeLine.setColors(colors, lengths);
        }
    }

    /**
     * For triple i, element 3i selects the colour code (0 gives 4, 1 gives 3, 2 gives 2, anything
     * else gives 6) and element 3i+1 gives the length; element 3i+2 is not read. For example, [1,
     * 40, x, 0, 25, y] gives colours {3, 4} and lengths {40, 25}.
     */
    private void fillTrafficColors(int[] colorArray, int[] lengthArray, ArrayList<Integer> indexList) {
        if (indexList != null) {
            int size = indexList.size();
            if (size > 0) {
                int count = size / 3;

                for (int i = 0; i < count; i++) {
                    int index = indexList.get(i * 3).intValue();
                    int color;
                    if (index == 0) {
                        color = 4;
                    } else if (index == 1) {
                        color = 3;
                    } else if (index == 2) {
                        color = 2;
                    } else {
                        color = 6;
                    }
                    colorArray[i] = color;
                    lengthArray[i] = indexList.get(i * 3 + 1).intValue();
                }

            }
        }
    }

    /**
     * A null controller is ignored and any earlier controller stays registered.
     */
    public void setNavigationController(NavigationController controller) {
        if (controller != null) {
            this.naviManager = controller;
            this.naviManager.setNaviCallback2(this.naviCallback);
            this.naviManager.setPositionCallback(this.attachedPointListener);
        }

    }

    /**
     * Removes old camera markers even when the map is null. With a map, it re-registers both
     * listeners, clears tip markers and rebuilds the views and route through populate.
     * turnCompleted ends up true, so calcZoomLevel may adjust zoom at once.
     */
    public synchronized void addToMap(TencentMap map, boolean reset) {
        NavUtils.logInfo("addToMap start");
        if (this.eyeMarkers != null) {
            int length = this.eyeMarkers.size();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    this.eyeMarkers.get(i).remove();
                }

                this.eyeMarkers.clear();
            }
        }

        if (map == null) {
            NavUtils.logInfo("addToMap mapv == null");
        } else {
            this.map = map;
            if (this.naviManager != null) {
                this.naviManager.setNaviCallback2(this.naviCallback);
                this.naviManager.setPositionCallback(this.attachedPointListener);
            }

            // Tip markers are cleared first because drawRoute, called from populate, adds a new
            // set each time.
            this.clearTipMarkers();
            this.populate(this.map.getMapView().getContext(), reset);
            this.turnCompleted = true;
            NavUtils.logInfo("addToMap end");
        }
    }

    /**
     * Builds the bar: a horizontal row holding an info column (distance text above the turn icon),
     * a divider and the road sign text. Each piece is created only while its field is null, so a
     * repeated call adds no second copy.
     */
    private void createNaviBar(Context context) {
        if (this.naviBar == null) {
            this.naviBar = new TouchBlockLayout(context);
            this.naviBar.setGravity(16);
            this.naviBar.setOrientation(LinearLayout.HORIZONTAL);
            String backgroundName = "bg_navigate.9.png";
            Bitmap bitmap = NavUtils.loadAssetBitmap(context, backgroundName, this.dayMode);
            if (bitmap != null) {
                // Passing the chunk stored in the nine-patch bitmap lets the background stretch
                // only in the areas that chunk marks.
                byte[] chunk = bitmap.getNinePatchChunk();
                NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
                this.naviBar.setBackgroundDrawable(drawable);
            }
        }

        if (this.infoBar == null) {
            this.infoBar = new TouchBlockLayout(context);
            this.infoBar.setOrientation(LinearLayout.VERTICAL);
            this.infoBar.setGravity(1);

            // The margins are 10dp in pixels, for example 30 at density 3. A non-positive result
            // falls back to 20 pixels.
            int right = (int) (10.0f * context.getResources().getDisplayMetrics().density);
            if (right <= 0) {
                right = 20;
            }

            int left = right;
            int top = right;
            int bottom = right;
            this.distanceText = new TextView(context);
            this.distanceText.setTextColor(0xFFFFFFFF);
            this.distanceText.setTextSize(15f);
            this.distanceText.setGravity(1);
            this.distanceText.setText("");
            LinearLayout.LayoutParams distanceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            this.infoBar.addView(this.distanceText, distanceParams);

            this.turnIconView = new ImageView(context);
            this.turnIconView.setScaleType(ImageView.ScaleType.CENTER);
            String iconName = "navi_icon_1.png";
            Bitmap iconBitmap = NavUtils.loadAssetBitmap(context, iconName, this.dayMode);
            this.turnIconView.setImageBitmap(iconBitmap);
            this.turnIconView.setId(this.turnIconId);
            float weight1 = 1f;

            LinearLayout.LayoutParams turnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, weight1);
            this.infoBar.addView(this.turnIconView, turnParams);

            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(-2, -2);
            infoParams.setMargins(left, top, right, bottom);
            this.naviBar.addView(this.infoBar, infoParams);
        }

        if (this.dividerView == null) {
            this.dividerView = new ImageView(context);
            this.dividerView.setScaleType(ImageView.ScaleType.CENTER);
            String dividerName = "navi_layout_div.9.png";
            Bitmap dividerBitmap = NavUtils.loadAssetBitmap(context, dividerName, this.dayMode);
            if (dividerBitmap != null) {
                byte[] chunk = dividerBitmap.getNinePatchChunk();
                NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), dividerBitmap, chunk, new Rect(), null);
                this.dividerView.setBackgroundDrawable(drawable);
            }

            LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // The divider margin is 6dp in pixels, with 10 pixels as the fallback.
            int margin = (int) (6.0f * context.getResources().getDisplayMetrics().density);
            if (margin <= 0) {
                margin = 10;
            }
            divParams.topMargin = margin;
            divParams.bottomMargin = margin;
            this.naviBar.addView(this.dividerView, divParams);
        }

        if (this.roadSignText == null) {
            this.roadSignText = new TextView(context);
            this.roadSignText.setTextColor(0xFFFFFFFF);
            this.roadSignText.setTextSize(25f);
            this.roadSignText.setGravity(17);
            this.roadSignText.setText("下个路口");
            this.roadSignText.setId(this.roadSignId);
            LinearLayout.LayoutParams roadParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            this.naviBar.addView(this.roadSignText, roadParams);
        }
    }

    /**
     * Does nothing while the bar is hidden or without a context. Views are created on first use,
     * and each is added to the map view only when it is not already a child, so repeated calls add
     * no duplicates.
     */
    private void createInfoViews(Context context) {
        if (this.naviBarVisible && context != null) {
            if (this.naviBar == null) {
                this.createNaviBar(context);
                if (!this.naviBarVisible) {
                    this.naviBar.setVisibility(View.GONE);
                }
            }

            if (this.roadNameText == null) {
                this.roadNameLayout = new LinearLayout(context);
                this.roadNameLayout.setGravity(16);

                Bitmap bitmap = NavUtils.loadAssetBitmap(context, "navi_info.png", this.dayMode);
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                this.roadNameLayout.setBackgroundDrawable(drawable);
                this.roadNameLayout.setGravity(17);
                this.roadNameText = new TextView(context);
                this.roadNameText.setTextColor(-16777216);
                this.roadNameText.setTextSize(25);
                this.roadNameText.setGravity(17);
                this.roadNameText.setText("当前道路");
                this.roadNameLayout.addView(this.roadNameText);
                this.roadNameLayout.setVisibility(View.GONE);
            }

            if (this.map.getMapView().indexOfChild(this.roadNameLayout) < 0) {
                FrameLayout.LayoutParams roadNameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                roadNameParams.gravity = 81;
                roadNameParams.bottomMargin = 20;
                this.map.getMapView().addView(this.roadNameLayout, roadNameParams);
            }

            if (this.map.getMapView().indexOfChild(this.naviBar) < 0) {
                // The bar height is 100dp in pixels, for example 300 at density 3, with 100 pixels
                // as the fallback. The compass gets that height as extra padding while the bar is
                // visible.
                this.naviBarHeight = (int) (100.0F * context.getResources().getDisplayMetrics().density);
                if (this.naviBarHeight <= 0) {
                    this.naviBarHeight = 100;
                }
                FrameLayout.LayoutParams naviBarParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        this.naviBarHeight);
                naviBarParam.gravity = 48;
                if (this.naviBarVisible) {
                    this.map.setCompassExtraPadding(this.naviBarHeight);
                }

                this.map.getMapView().addView(this.naviBar, naviBarParam);
            }

            if (this.crossingView == null) {
                this.crossingView = new ImageView(context);

                // The crossing height is converted from dp once and reused on later calls.
                if (this.crossingHeightPx == 0) {
                    crossingHeightPx = NavUtils.dpToPx(context, crossingHeightDp);
                }
            }

            if (this.map.getMapView().indexOfChild(this.crossingView) < 0) {
                FrameLayout.LayoutParams crossingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        this.crossingHeightPx);
                crossingParams.gravity = 48;
                this.map.getMapView().addView(this.crossingView, crossingParams);
                // The crossing view is added invisible; the crossing and camera enlargement
                // callbacks show and hide it.
                this.crossingView.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Removes the polyline and detaches the road name layout and the bar from the given map view.
     * The view objects are kept, so a later createInfoViews adds them again. Markers are not
     * touched.
     */
    public void clearRouteViews(MapView mapView) {
        if (this.routeLine != null) {
            this.routeLine.remove();
            this.routeLine = null;
        }

        if (this.roadNameLayout != null) {
            if (mapView != null) {
                if (mapView != null && mapView.indexOfChild(this.roadNameLayout) >= 0) {
                    mapView.removeView(this.roadNameLayout);
                }
            }
        }

        if (this.naviBar != null) {
            if (mapView != null) {
                if (mapView.indexOfChild(this.naviBar) >= 0) {
                    mapView.removeView(this.naviBar);
                }
            }
        }

    }

    /**
     * Unregisters both listeners first, so no callback recreates what is being removed. With a
     * map, it then removes every marker and the polyline, resets and drops the animators, and
     * detaches the bar (dropping the compass padding) and the crossing view. View objects,
     * routePoints and the navigation flags are kept.
     */
    public synchronized void clearAll() {
        if (this.naviManager != null) {
            this.naviManager.setNaviCallback2(null);
            this.naviManager.setPositionCallback(null);
        }

        if (this.map != null) {
            if (this.eyeMarkers != null) {
                int length = this.eyeMarkers.size();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        this.eyeMarkers.get(i).remove();
                    }

                    this.eyeMarkers.clear();
                }
            }

            this.clearTipMarkers();
            if (this.compassMarker != null) {
                this.compassMarker.remove();
                this.compassMarker = null;
            }

            if (this.endMarker != null) {
                this.endMarker.remove();
                this.endMarker = null;
            }

            if (this.startMarker != null) {
                this.startMarker.remove();
                this.startMarker = null;
            }

            this.compassAnimator = null;
            if (this.vehicleAnimator != null) {
                this.vehicleAnimator.reset();
                this.vehicleAnimator = null;
            }
            if (this.vehicleMarker != null) {
                this.vehicleMarker.remove();
                this.vehicleMarker = null;
            }

            if (this.laneMarker != null) {
                this.laneMarker.remove();
                this.laneMarker = null;
            }

            if (this.routeLine != null) {
                this.routeLine.remove();
                this.routeLine = null;
            }

            if (this.naviBar != null && this.map != null && this.map.getMapView() != null) {
                if (this.map.getMapView().indexOfChild(this.naviBar) >= 0) {
                    this.map.getMapView().removeView(this.naviBar);
                    this.map.setCompassExtraPadding(0);
                }
            }

            if (this.crossingView != null && this.map != null && this.map.getMapView() != null) {
                if (this.map.getMapView().indexOfChild(this.crossingView) >= 0) {
                    this.map.getMapView().removeView(this.crossingView);
                }
            }
        }
    }

    public synchronized void clearRouteLine() {

        if (this.routeLine != null) {
            this.routeLine.remove();
            this.routeLine = null;
        }

    }

    /**
     * Builds the overlay views, draws the route, then places or moves the start and end markers at
     * the route's from and to points. With reset false, the road sign shows a summary of the
     * route's distance text and time in minutes, and the turn-icon group is hidden. With reset
     * true, both are left as they were.
     */
    public void populate(Context context, boolean reset) {
        this.createInfoViews(context);
        if (this.map == null) {
            NavUtils.logInfo("populate mapSoso == null");
        } else {
            // naviBarPx is 50dp in pixels, computed once; calcZoomLevel adds it to the bar height
            // as bottom padding.
            if (this.naviBarPx == 0) {
                this.naviBarPx = NavUtils.dpToPx(context, this.naviBarDp);
            }

            this.drawRoute();
            Route route = this.naviManager.currentRoute;
            if (route == null) {
                NavUtils.logInfo("populate naviRout == null");
            } else {
                if (this.startMarker == null) {
                    if (this.startEndMarkersEnabled) {
                        Bitmap bitmap = BitmapScaler.scaleByWidth(NavUtils.loadAssetBitmap(context, this.startIconName, this.dayMode));
                        LatLng position = NavUtils.toLatLng(route.from.point);
                        this.startMarker = this.map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position
                            (position).anchor(
                            0.5f, 0.5f));
                        if (this.startMarker != null) {
                            this.startMarker.setInfoWindowEnable(false);
                        } else {
                            NavUtils.logInfo("populate markerStart addMarker error, mapSoso.isDestroyed:" + this.map.isDestroyed());
                        }
                    }
                } else {
                    LatLng position = NavUtils.toLatLng(route.from.point);
                    this.startMarker.setPosition(position);
                }

                if (this.endMarker == null) {
                    if (this.startEndMarkersEnabled) {
                        Bitmap bitmap = BitmapScaler.scaleByWidth(NavUtils.loadAssetBitmap(context, this.endIconName, this.dayMode));
                        LatLng position = NavUtils.toLatLng(route.to.point);
                        this.endMarker = this.map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position
                            (position).anchor(
                            0.5f, 0.5f));
                        if (this.endMarker != null) {
                            this.endMarker.setInfoWindowEnable(false);
                        } else {
                            NavUtils.logInfo("populate markerEnd addMarker error, mapSoso.isDestroyed:" + this.map.isDestroyed());
                        }
                    }
                } else {
                    LatLng position = NavUtils.toLatLng(route.to.point);
                    this.endMarker.setPosition(position);
                }

                // An animator created before the route existed receives the route here.
                if (this.vehicleAnimator != null) {
                    this.vehicleAnimator.setRoute(route);
                }

                if (!reset && this.roadSignText != null) {
                    String summary = "全程" + route.distanceInfo + ",约需" + route.time + "分钟";
                    this.roadSignText.setText(summary);
                }

                if (!reset) {
                    this.setTurnIconVisible(false);
                }
            }
        }

    }

    /**
     * Frames all route points plus the vehicle position, leaving out a vehicle at exactly 0,0, and
     * stores the bounds in lastBounds. The default padding is a fifth of the map width on every
     * side, with the bar height (or 15 if the bar is not visible) added on the right. For example,
     * width 1000 and bar 300 give 200, 200, 500, 200.
     */
    public void zoomToRoute() {
        NavUtils.logInfo("zoomToNaviRoute");
        if (this.zoomToRouteEnabled) {
            Route route = this.naviManager.currentRoute;
            if (route != null && this.map != null) {
                ArrayList<GeoPoint> points = route.points;
                if (points != null) {
                    int count = points.size();
                    if (count > 0) {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();

                        for (int i = 0; i < count; i++) {
                            GeoPoint point = points.get(i);
                            if (point != null) {
                                builder.include(NavUtils.toLatLng(point));
                            }
                        }

                        LatLng target = this.getVehiclePosition();
                        if (target != null && (target.latitude != 0.0d || target.longitude != 0.0d)) {
                            builder.include(target);
                        }

                        LatLngBounds bounds = builder.build();
                        this.lastBounds = bounds;
                        int viewWidth;
                        if (this.paddingOverridden) {
                            this.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, this.paddingLeft, this.paddingTop, this.paddingRight,
                                this.paddingBottom));
                        } else {
                            int left = this.naviBarHeight;
                            if (this.naviBar == null || this.naviBar.getVisibility() != 0) {
                                left = 15;
                            }
                            viewWidth = (int) (map.getMapView().getWidth() * 0.2d);
                            this.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, viewWidth, viewWidth, viewWidth + left, viewWidth));
                        }
                    }
                }
            }
        }
    }

    /**
     * Frames the visible route line together with the given remaining points and the vehicle. When
     * computeBounds returns null, moveCameraToBounds falls back to zoomToRoute.
     */
    public void zoomToLeftRoute(List<LatLng> leftRoutePoints) {

        LatLngBounds latLngBounds = computeBounds(leftRoutePoints);
        NavUtils.logInfo("PassengerOverlay zoomToLeftRoute");
        this.moveCameraToBounds(latLngBounds);
    }

    /**
     * Null bounds, or bounds with both corners at 0,0, fall back to framing the whole route.
     * Otherwise it animates using the same padding rules as zoomToRoute and stores lastBounds.
     */
    private void moveCameraToBounds(LatLngBounds bounds) {
        if (bounds != null) {
            NavUtils.logInfo("PassengerOverlay moveToCarBounds northeast[" + bounds.northeast.longitude + "," + bounds.northeast.latitude
                + "]," + "southwest[" + bounds.southwest.longitude + "," + bounds.southwest.latitude + "]");
            if (bounds.southwest.latitude == 0.0d
                && bounds.southwest.longitude == 0.0d
                && bounds.northeast.latitude == 0.0d
                && bounds.northeast.longitude == 0.0d) {
                this.zoomToRoute();
            } else {
                int left;
                if (this.paddingOverridden) {
                    this.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, this.paddingLeft, this.paddingTop, this.paddingRight,
                        this.paddingBottom));
                } else {
                    left = this.naviBarHeight;
                    if (this.naviBar == null || this.naviBar.getVisibility() != 0) {
                        left = 15;
                    }
                    int viewWidth = (int) (map.getMapView().getWidth() * 0.2d);
                    this.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, viewWidth, viewWidth, viewWidth + left, viewWidth));
                }
                this.lastBounds = bounds;
            }
        } else {
            this.zoomToRoute();
        }
    }

    public void centerOnVehicle() {
        LatLng position = this.getVehiclePosition();
        if (position != null) {
            this.map.animateCamera(CameraUpdateFactory.newLatLng(position));
        }
    }

    /**
     * With a polyline, starts from its visible rectangle, so bottom 39912345 becomes latitude
     * 39.912345. An all-zero or null rectangle gives null. Remaining points not at 0,0 and the
     * vehicle are added. Without a polyline, the bounds cover the given points and the vehicle,
     * and a vehicle position is required; otherwise the result is null.
     */
    public LatLngBounds computeBounds(List<LatLng> leftPoints) {
        if (this.routeLine != null) {
            Rect rect = this.routeLine.getNaviRouteLineVisibleRect();
            if (rect != null) {
                if (rect.bottom == 0 && rect.top == 0 && rect.left == 0 && rect.right == 0) {
                    return null;
                } else {
                    int bottom = rect.bottom;
                    int top = rect.top;
                    int left = rect.left;
                    int right = rect.right;
                    // the visible rect holds coordinates scaled by 1e6
                    LatLng southwest = new LatLng(bottom * 1.0d / 1000000.0d, left * 1.0d / 1000000.0d);
                    LatLng northeast = new LatLng(top * 1.0d / 1000000.0d, right * 1.0d / 1000000.0d);
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(southwest);
                    builder.include(northeast);
                    if (leftPoints != null && leftPoints.size() > 0) {
                        for (int i = 0; i < leftPoints.size(); ++i) {
                            LatLng point = leftPoints.get(i);
                            if (point != null && (point.latitude != 0.0d || point.longitude != 0.0d)) {
                                builder.include(point);
                            }
                        }
                    }

                    LatLng target = this.getVehiclePosition();
                    if (target != null && (target.latitude != 0.0d || target.longitude != 0.0d)) {
                        builder.include(target);
                    }

                    return builder.build();
                }
            }
        } else if (leftPoints != null && leftPoints.size() > 0) {
            LatLng target = this.getVehiclePosition();
            if (target != null) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                for (int i = 0; i < leftPoints.size(); i++) {
                    LatLng point = leftPoints.get(i);
                    if (point != null) {
                        builder.include(point);
                    }
                }
                builder.include(target);
                return builder.build();
            }
        }

        return null;
    }

    /**
     * Returns how many zoom levels the current camera is away from the level that fits the bounds
     * under the active padding rules. It returns 0 without a map or camera position. The result is
     * an absolute difference, so it does not say whether the fitting level is nearer or farther.
     */
    public float zoomLevelFor(LatLngBounds bounds) {
        if (this.map == null) {
            return 0.0f;
        } else {
            float target;
            if (this.paddingOverridden) {
                target = this.map.calcuteZoomToSpanLevel(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom, bounds.southwest,
                    bounds.northeast, bounds.getCenter());
            } else {
                int paddingLeft = this.naviBarHeight;
                if (this.naviBar == null || this.naviBar.getVisibility() != 0) {
                    paddingLeft = 15;
                }
                int dimen = (int) (map.getMapView().getWidth() * 0.2d);
                target = this.map.calcuteZoomToSpanLevel(dimen, dimen, dimen + paddingLeft, dimen, bounds.southwest, bounds.northeast, bounds.getCenter
                    ());
            }

            CameraPosition position = this.map.getCameraPosition();
            if (position == null) {
                return 0.0f;
            } else {
                return Math.abs(target - position.zoom);
            }
        }
    }

    /**
     * Shows or hides the distance text, turn icon and divider together, and changes only views
     * whose visibility differs. The road sign text and the info column itself are not affected.
     */
    void setTurnIconVisible(boolean visible) {
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        if (this.distanceText != null && this.distanceText.getVisibility() != visibility) {
            this.distanceText.setVisibility(visibility);
        }

        if (this.turnIconView != null && this.turnIconView.getVisibility() != visibility) {
            this.turnIconView.setVisibility(visibility);
        }

        if (this.dividerView != null && this.dividerView.getVisibility() != visibility) {
            this.dividerView.setVisibility(visibility);
        }

    }

    boolean isTurnIconVisible() {
        return this.turnIconView != null && this.turnIconView.getVisibility() == View.VISIBLE;
    }

    /**
     * Only assets loaded after this call follow the new mode; existing markers and views keep
     * their bitmaps.
     */
    public void setDayModeEnabled(boolean enabled) {
        if (this.dayMode != enabled) {
            this.dayMode = enabled;
        }
    }

    public boolean hasNoRoute() {
        return this.routeLine == null;
    }

    /**
     * The default zoom is 19. It is recalculated only after a completed turn or during the first
     * updates (attachCount 1 or less), and only with a map, a position and a route point at
     * pointIndex. After the first updates, isAheadOnRoute must also accept that point. The map's
     * level is clamped to the range 16 to 19, so 15.2 becomes 16 and 20.5 becomes 19.
     */
    public float calcZoomLevel(LatLng position, int pointIndex, float tilt, float bearing, boolean checkAhead) {
        float zoomLevel = 19.0f;
        if ((this.turnCompleted || this.attachCount <= 1) && this.map != null && position != null) {
            List<LatLng> routePoints2 = this.routePoints;
            if (routePoints2 != null) {
                int size = this.routePoints.size();
                if (size > 0) {
                    LatLng nextPoint = null;
                    if (pointIndex < size) {
                        nextPoint = this.routePoints.get(pointIndex);
                    }

                    if (nextPoint != null) {
                        boolean ahead = this.isAheadOnRoute(position, nextPoint);
                        if (this.attachCount <= 1 || ahead) {
                            // For example, at density 3 this is 300 for the bar plus 150 for the
                            // 50dp naviBarPx.
                            int bottomPadding = this.naviBarHeight + this.naviBarPx;
                            zoomLevel = this.map.calNaviLevel2(position, nextPoint, tilt, bearing, bottomPadding, checkAhead);
                            if (zoomLevel > 19.0f) {
                                zoomLevel = 19.0f;
                            } else if (zoomLevel < 16.0f) {
                                zoomLevel = 16.0f;
                            }
                        }
                    }
                }
            }
        }

        return zoomLevel;
    }

    /**
     * Compares the screen slope from position to target with a threshold: (position.y minus bar
     * height) divided by half the view width. The target is ahead when abs(dy/dx) exceeds it; the
     * sign is ignored. For example, width 1080, bar 300 and y 1200 give 900/540 ≈ 1.67, so a
     * target 100 px up and 50 px across (slope 2) counts as ahead.
     */
    public boolean isAheadOnRoute(LatLng position, LatLng target) {
        if (position != null && target != null) {
            if (this.map != null && this.map.getProjection() != null) {
                boolean ahead = false;
                Point attachedPoint = this.map.getProjection().toScreenLocation(position);
                Point nextProjectPoint = this.map.getProjection().toScreenLocation(target);
                if (attachedPoint != null && nextProjectPoint != null) {
                    nextProjectPoint.x -= attachedPoint.x;
                    nextProjectPoint.y -= attachedPoint.y;
                    // Integer division halves the width before conversion, and a zero width
                    // becomes 1 so the threshold stays finite; a dx of 0 is handled the same way
                    // below.
                    double viewShortWidth = this.map.getMapView().getWidth() / 2;
                    if (viewShortWidth <= 0.0d) {
                        viewShortWidth = 1.0d;
                    }
                    int top = attachedPoint.y - this.naviBarHeight;
                    double bottomAngleTan = top / viewShortWidth;
                    double delta_x = nextProjectPoint.x;
                    if (delta_x == 0.0d) {
                        delta_x = 1.0d;
                    }
                    double delta_y = nextProjectPoint.y;
                    double angle = Math.abs(delta_y / delta_x);
                    if (angle > bottomAngleTan) {
                        ahead = true;
                    }
                    return ahead;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void setTiltEnabled(boolean enabled) {
        this.tiltEnabled = enabled;
    }

    public void setRouteErase(boolean erase) {
        if (this.routeLine != null) {
            NavUtils.logInfo("set erase " + erase);
            this.routeLine.setNaviRouteLineErase(erase);
        }
    }

    /**
     * Returns null for a null or empty list, and otherwise a list of the markers that were
     * created. Eyes of unknown type and failed addMarker calls are left out, so the returned list
     * may be empty.
     */
    ArrayList<Marker> createEyeMarkers(ArrayList<ElectronicEye> electronicEyes) {
        ArrayList<Marker> sosoMarkers = null;
        if (electronicEyes != null) {
            int size = electronicEyes.size();
            if (size > 0) {
                sosoMarkers = new ArrayList<>();

                for (int i = 0; i < size; i++) {
                    ElectronicEye eye = electronicEyes.get(i);
                    if (eye != null) {
                        Marker sosoMarker = this.createEyeMarker(eye);
                        if (sosoMarker != null) {
                            sosoMarkers.add(sosoMarker);
                        }
                    }
                }
            }
        }

        return sosoMarkers;
    }

    /**
     * Types 3 and 4 choose an icon from the eye's speed, so speed 60 loads marker_speed_60.png.
     * The other listed types have a fixed icon, and unknown types give no marker. Icons are scaled
     * by height and anchored at their bottom centre.
     */
    private Marker createEyeMarker(ElectronicEye electronicEye) {
        Marker sosoMarker = null;
        if (electronicEye != null) {
            String iconName;
            switch (electronicEye.eyeType) {
                case 1:
                    iconName = "marker_watcher_light.png";
                    break;
                case 2:
                    iconName = "marker_watcher_normal.png";
                    break;
                case 3:
                    iconName = "marker_speed_" + electronicEye.speed + ".png";
                    break;
                case 4:
                    iconName = "marker_speed_" + electronicEye.speed + ".png";
                    break;
                case 5:
                    iconName = "marker_watcher_bus.png";
                    break;
                case 6:
                    iconName = "marker_watcher_single.png";
                    break;
                case 7:
                    iconName = "marker_watcher_emergency.png";
                    break;
                case 8:
                    iconName = "marker_watcher_bicycle.png";
                    break;
                default:
                    iconName = null;
            }

            if (iconName != null) {
                if (this.map != null) {
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapScaler.scaleByHeight(NavUtils.loadAssetBitmap(this.map.getMapView
                        ().getContext(), iconName, this.dayMode)));
                    sosoMarker = this.map.addMarker((new MarkerOptions()).anchor(0.5f, 1.0f).icon(icon).position(electronicEye.mapPoint));
                    if (sosoMarker != null) {
                        sosoMarker.setInfoWindowEnable(false);
                    } else {
                        NavUtils.logInfo("getElectriEyeMarker markElec addMarker error, mapSoso.isDestroyed:" + this.map.isDestroyed());
                    }
                }
            }
        }

        return sosoMarker;
    }

    private NaviCallback naviCallback;

    /**
     * Places one marker near the middle of each extra segment of every route segment. A length
     * under 2 uses the start point, and an odd length uses the middle point, so start 10 with
     * length 5 uses point 12; start 10 with length 4 averages points 11 and 12. Types c, o and u
     * have their own icons; other types are skipped. Each segment is cast to RouteDetailExtra.
     */
    private void addTipMarkers(Route route) {
        if (this.map != null && this.map.getMapView() != null) {
            if (route != null) {
                ArrayList<RouteSegment> allSegments = route.allSegments;
                if (allSegments != null) {
                    int segmentCount = allSegments.size();

                    for (int i = 0; i < segmentCount; ++i) {
                        RouteDetailExtra routeDetailExtra = (RouteDetailExtra) allSegments.get(i);
                        if (routeDetailExtra != null) {
                            ArrayList<ExtraSegment> extraSegmentList = routeDetailExtra.extraSegments;
                            if (extraSegmentList != null) {
                                ArrayList<GeoPoint> allPoints = route.points;

                                for (ExtraSegment extraSegment : extraSegmentList) {
                                    GeoPoint showPoint;
                                    if (extraSegment.length < 2) {
                                        showPoint = allPoints.get(extraSegment.startIndex);
                                    } else if (extraSegment.length % 2 == 0) {
                                        // even point count: use the midpoint of the two middle points
                                        int middlePoint = extraSegment.startIndex + extraSegment.length / 2;
                                        GeoPoint geoPoint1 = allPoints.get(middlePoint);
                                        GeoPoint geoPoint2 = allPoints.get(middlePoint - 1);
                                        int lat = (geoPoint1.getLatitudeE6() + geoPoint2.getLatitudeE6()) / 2;
                                        int lon = (geoPoint1.getLongitudeE6() + geoPoint2.getLongitudeE6()) / 2;
                                        showPoint = new GeoPoint(lat, lon);
                                    } else {
                                        showPoint = allPoints.get(extraSegment.startIndex + extraSegment.length / 2);
                                    }


                                    String imageName;
                                    if ("c".equals(extraSegment.type)) {
                                        imageName = "navi_icon_crosswalk.png";
                                    } else if ("o".equals(extraSegment.type)) {
                                        imageName = "navi_icon_bridge.png";
                                    } else {
                                        if (!"u".equals(extraSegment.type)) {
                                            continue;
                                        }
                                        imageName = "navi_icon_tunnel.png";
                                    }

                                    Bitmap bitmap = NavUtils.loadAssetBitmap(this.map.getMapView().getContext(), imageName, this.dayMode);
                                    Marker marker = this.map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon
                                            (BitmapDescriptorFactory.fromBitmap
                                                    (bitmap)).position(NavUtils.toLatLng(showPoint)).is3D(false));
                                    if (marker != null) {
                                        marker.setClickable(false);
                                        this.tipMarkers.add(marker);
                                    } else {
                                        NavUtils.logInfo("addTipMarkers mk addMarker error, mapSoso.isDestroyed:" + this.map.isDestroyed());
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Removes each tip marker from the map, then empties the list so the next drawRoute starts
     * fresh.
     */
    private void clearTipMarkers() {
        if (this.tipMarkers != null) {
            int markerCount = this.tipMarkers.size();
            if (markerCount > 0) {
                for (int i = 0; i < this.tipMarkers.size(); ++i) {
                    Marker marker = this.tipMarkers.get(i);
                    marker.remove();
                }

                this.tipMarkers.clear();
            }
        }

    }

    // counts the start and end indices of traffic events at or before the given point index
    int countPassedPoints(int pointIndex) {
        // Each event adds 0, 1 or 2. For example, events spanning 3 to 8 and 12 to 15 give 3 at
        // pointIndex 13: both indices of the first event plus the start of the second. Without a
        // controller or events the count is 0.
        int count = 0;
        if (this.naviManager != null) {
            ArrayList<TrafficEvent> events = this.naviManager.getTrafficSegments();
            if (events != null && events.size() > 0) {
                count = 0;
                for (int i = 0; i < events.size(); i++) {
                    TrafficEvent event = events.get(i);
                    if (event != null) {
                        int start = event.coorStart;
                        if (event.coorEnd <= pointIndex) {
                            count++;
                        }
                        if (start <= pointIndex) {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    private RouteEventListener2 attachedPointListener;
    boolean rotateEnabled;
    private int crossingHeightDp;
    private int crossingHeightPx;
    TouchBlockLayout infoBar;
    LinearLayout roadNameLayout;
    private boolean zoomToRouteEnabled;
    /**
     * True after a finished turn, after arrival or after addToMap, until the next onTurnStart.
     * While true, calcZoomLevel may recalculate zoom.
     */
    boolean turnCompleted;

    ImageView turnIconView;


    private boolean startEndMarkersEnabled;

    private int lastCompassIndex;
    int turnIconIndex;

    /**
     * Bottom padding that getPadding returns once setPadding has been called.
     */
    private int naviBarPadding;
    /**
     * Bar height in pixels, set in createInfoViews from 100dp or by setNaviBarPadding, and used in
     * padding, zoom and ahead calculations.
     */
    private int naviBarHeight;
    private int naviBarDp;
    private int naviBarPx;

    boolean tiltEnabled;
    boolean naviBarVisible;

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Set only by setPadding; it switches camera framing to the explicit padding values.
     */
    private boolean paddingOverridden;

    /**
     * Set after the traffic callback redraws the polyline. AttachedPointListener uses it up on the
     * next event update to redraw the turn arrow.
     */
    boolean turnArrowPending;

    /**
     * Tracks walkedIndex, the route point that the animated vehicle has reached, within the bound
     * maxIndex taken from matched indices. Positions arrive through onPosition and are posted to
     * CarUpdateHandler on the main looper, which calls findWalkedIndex and inserts the position
     * into the polyline.
     */
    class WalkedPointTracker implements PositionCallback {
        int walkedIndex = 0;
        int maxIndex = 0;
        final RouteOverlay routeOverlay = RouteOverlay.this;
        /**
         * Bound to the main looper, so polyline updates from walked positions always run on the
         * main thread.
         */
        private Handler handler = new CarUpdateHandler(this, Looper.getMainLooper());

        private WalkedPointTracker() {
        }

        public synchronized void setMaxPointIndex(int index) {
            NavUtils.logError("update maxPoiontIndex:" + index + " mMaxPointIndex:" + this.maxIndex);
            // Ignores 0 and never lowers the bound, so reports of 5, 3 and 8 leave it at 8.
            if (index != 0 && index >= this.maxIndex) {
                this.maxIndex = index;
            }
        }

        /**
         * Only posts a message; the index search and polyline update happen later, in
         * CarUpdateHandler.handleMessage.
         */
        @Override
        public void onPosition(int preIndex, LatLng position) {
            Message msg = new Message();
            msg.arg1 = preIndex;
            msg.obj = position;
            this.handler.sendMessage(msg);
        }

        /**
         * Searches forward for the first segment the position lies on. The search starts at the
         * larger of walkedIndex and preAttachPointIndex (at least 0) and runs up to maxIndex,
         * which is clamped to the last route point; reaching the last point counts as a match.
         * With no match the unclamped start index is returned, and a start past the route returns
         * the last index.
         */
        final int findWalkedIndex(int preAttachPointIndex, LatLng walkedPosition) {
            int findPointIndex = Math.max(this.walkedIndex, preAttachPointIndex);
            if (findPointIndex < 0) {
                findPointIndex = 0;
            }

            if (findPointIndex < RouteOverlay.this.routePoints.size()) {
                if (this.maxIndex >= RouteOverlay.this.routePoints.size()) {
                    this.maxIndex = RouteOverlay.this.routePoints.size() - 1;
                }

                while (findPointIndex <= this.maxIndex) {
                    // The last-point test comes first, so get(findPointIndex + 1) is never read
                    // past the end of the list.
                    if (findPointIndex == RouteOverlay.this.routePoints.size() - 1 || RouteOverlay.this.routePoints.size() <= 0 || this
                            .isOnSegment(RouteOverlay.this.routePoints.get(findPointIndex),
                            RouteOverlay.this.routePoints.get(findPointIndex + 1), walkedPosition)) {
                        return findPointIndex;
                    }

                    ++findPointIndex;
                }

                return Math.max(this.walkedIndex, preAttachPointIndex);
            } else {
                return RouteOverlay.this.routePoints.size() - 1;
            }
        }

        /**
         * The position is on the segment when passing through it adds less than 0.2 (in
         * PointConverter.distance units) to the direct distance. For example, a segment of 10 with
         * partial distances 6 and 4.1 gives abs(10 - 10.1) = 0.1, so it counts as on the segment.
         */
        private boolean isOnSegment(LatLng latLng1, LatLng latLng2, LatLng latLng3) {
            if (latLng1 != null && latLng2 != null) {
                double distance1 = PointConverter.distance(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude);
                double distance2 = PointConverter.distance(latLng1.latitude, latLng1.longitude, latLng3.latitude, latLng3.longitude);
                double distance3 = distance1 - distance2
                        - PointConverter.distance(latLng3.latitude, latLng3.longitude, latLng2.latitude, latLng2.longitude);
                return Math.abs(distance3) < 0.20000000298023224D;
            } else {
                return false;
            }
        }

        /**
         * Called whenever the route points are rebuilt and on startNavi, because old indices then
         * no longer match the list.
         */
        public synchronized void resetWalkedIndex() {
            this.walkedIndex = 0;
        }
    }

    ImageView crossingView;
    TextView distanceText;
    TextView roadSignText;
    TextView roadNameText;
    final int turnIconId;
    final int roadSignId;
    ImageView dividerView;
    TouchBlockLayout naviBar;

    /**
     * Only route type 2 uses the azimuth as the vehicle marker's rotation. startNavi registers
     * this listener and stopNavi removes it.
     */
    @Override
    public void onOrientationChanged(float azimuth, float pitch, float roll) {
        if (GlobalNavConfig.curRoutType == 2) {
            if (this.vehicleMarker != null) {
                this.vehicleMarker.setRotateAngle(azimuth);
            }
        }

    }

    // consumes every touch so that it does not reach the map below
    public class TouchBlockLayout extends LinearLayout {
        public TouchBlockLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
