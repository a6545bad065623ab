/*
 * Owns one map marker built from a MarkerOptions. addToMap creates it and routes its click and
 * drag events back here, removeFromMap undoes that, and updateMarkerOptions pushes later edits of
 * the options onto the live marker. The info window adapter and click listener are kept here and
 * handed to the map only when the info window is shown or the marker is clicked.
 * startRotateAnimation drives an endless pulse through MarkerAnimationListener, which reads and
 * writes the animating flag and the marker field directly.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.tencentmap.mapsdk.maps.model.AlphaAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationSet;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.RotateAnimation;

import java.util.Observable;

public class MarkerOverlay extends Observable implements
        MapApi.MarkerClickListener, MapApi.MarkerDragListener, Overlay {
    /**
     * 地图
     */
    private MapApi map;
    /**
     * MarkerOptions 只是一个配置dao,不支持动态修改.
     * Marker 支持一定程度的动态修改.
     */
    private MarkerOptions options;
    /**
     * marker
     */
    Marker marker;

    private MapApi.InfoWindowAdapter infoWindowAdapter;

    private MapApi.InfoWindowClickListener infoWindowClickListener;

    private MapApi.MarkerClickListener markerClickListener;
    private MapApi.MarkerDragListener markerDragListener;

    /**
     * While suspended, setVisible is ignored; visibleBeforePause holds what resume reapplies.
     */
    private boolean suspended;
    private boolean visibleBeforePause;

    public MarkerOverlay(MapApi map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarkerClickListener(MapApi.MarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setMarkerDragListener(MapApi.MarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    public void setInfoWindowAdapter(MapApi.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setInfoWindowClickListener(MapApi.InfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }


    public void setOptions(MarkerOptions options) {
        this.options = options;
    }

    @Override
    public boolean isVisible2() {
        return marker != null && marker.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        if (suspended || marker == null) {
            return;
        }
        marker.setVisible(visible);

    }

    @Override
    public void pause() {
        suspended = true;
        if (marker != null) {
            visibleBeforePause = getMarker().isVisible();
        }
    }

    @Override
    public void resume() {
        suspended = false;
        setVisible(visibleBeforePause);
    }

    /**
     * The options are held by reference, so callers that edit the same MarkerOptions object, as
     * CarLocationOverlay does, see the change on the map only after this call; nothing happens
     * before a successful addToMap.
     */
    public void updateMarkerOptions() {
        if (options == null || marker == null) {
            return;
        }
        marker.setPosition(options.getPosition());
        marker.setRotateAngle(options.getRotateAngle());
        marker.setIcon(options.getIcon());
        marker.setAnchor(options.getAnchorU(), options.getAnchorV());
        marker.setAlpha(options.getAlpha());
    }


    /**
     * Package-private so MarkerAnimationListener can flip it; true means the fade-in set is
     * running.
     */
    boolean animating = false;

    @Override
    public boolean addToMap() {
        boolean result = false;
        // A position is required; without one no marker is created and false is returned.
        if (options == null || options.getPosition() == null || map == null) {
            return result;
        }
        marker = map.addMarker(options);
        if (marker != null) {
            // The info window starts disabled and is enabled only by showInfoWindow.
            marker.setInfoWindowEnable(false);
            map.addMarkerClickListener(marker, this);
            map.addMarkerDragListener(marker, this);
            result = true;
        }
        return result;
    }

    @Override
    public void removeFromMap() {
        if (marker != null) {
            // Map-side listeners are unregistered before removal, so no click or drag reaches this
            // overlay afterwards.
            map.removeMarkerClickListener(marker);
            map.removeMarkerDragListener(marker);
            hideInfoWindow();
            marker.remove();
            setChanged();
            notifyObservers();
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    public void showInfoWindow() {
        bindInfoWindowListeners();
        // showInfoWindow and hideInfoWindow use marker directly, so they require a successful
        // addToMap first.
        marker.setInfoWindowEnable(true);
        marker.showInfoWindow();
    }

    private void bindInfoWindowListeners() {
        // Without an adapter the info window is disabled; with one, the adapter and click listener
        // are set on the map object, not the marker, so they are set again on each show or click.
        if (infoWindowAdapter == null) {
            marker.setInfoWindowEnable(false);
        } else {
            map.setInfoWindowAdapter(infoWindowAdapter);
            map.setInfoWindowClickListener(infoWindowClickListener);
        }
    }

    public void hideInfoWindow() {
        // Only the click listener is cleared on the map; the adapter stays installed.
        map.setInfoWindowClickListener(null);
        marker.hideInfoWindow();
        marker.setInfoWindowEnable(false);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        bindInfoWindowListeners();
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
        // Reports true whether or not a click listener is set.
        return true;
    }

    public void setFixingPointEnabled(boolean enable) {
        marker.setFixingPointEnable(enable);
    }

    public void setFixingPoint(int x, int y) {
        marker.setFixingPoint(x, y);
    }

    public void startRotateAnimation() {
        if (marker == null) return;
        RotateAnimation rotateAnimation = new RotateAnimation(0, -360, 0, 0, 1);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        AlphaAnimation in = new AlphaAnimation(0.3f, 1);
        AlphaAnimation out = new AlphaAnimation(1, 0.3f);
        AnimationSet inSet = new AnimationSet(true);
        inSet.addAnimation(in);
        inSet.addAnimation(rotateAnimation);
        // Both sets share one rotation and a duration of 2200; inSet fades alpha from 0.3 to 1 and
        // outSet from 1 to 0.3.
        inSet.setDuration(2200);
        inSet.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimationSet outSet = new AnimationSet(true);
        outSet.addAnimation(out);
        outSet.addAnimation(rotateAnimation);
        outSet.setDuration(2200);
        outSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Starts with outSet while the flag is false, so inSet follows; from then on the listener
        // keeps restarting animations on every end.
        animating = false;
        marker.setAnimation(outSet);
        marker.startAnimation();
        marker.setAnimationListener(new MarkerAnimationListener(this,outSet,inSet));

    }


}
