/*
 * Wraps another MapLocationController and drops the calls that change what the location UI shows
 * on screen, while blocked is set. These are info-window show, hide and click listener, marker
 * visibility, and reset-button calls. Location data, listeners, start/stop, setEnabled,
 * road-condition and traffic calls always pass through. block and unblock toggle the gate.
 */
package unnamed;

import android.view.View;

import com.tencent.map.geolocation.TencentLocation;

/**
 * Blocking some calls of a {@link MapLocationController} instance
 *
 */
public class GatedLocationProxy implements MapLocationController {

    /**
     * Starts true, so the gated calls are dropped until unblock is called.
     */
    private boolean blocked = true;
    private MapLocationController delegate;

    public GatedLocationProxy(MapLocationController delegate) {
        this.delegate = delegate;
    }


    @Override
    public void setRoadConditionVisibility(int visibility) {
        delegate.setRoadConditionVisibility(visibility);
    }

    @Override
    public int getRoadConditionVisibility() {
        return delegate.getRoadConditionVisibility();
    }

    @Override
    public void setTrafficEnabled(boolean trafficEnabled) {
        delegate.setTrafficEnabled(trafficEnabled);
    }

    @Override
    public TencentLocation getLocation() {
        return delegate.getLocation();
    }

    @Override
    public void addLocationListener(LocationListener2 listener) {
        delegate.addLocationListener(listener);
    }

    @Override
    public void removeLocationListener(LocationListener2 listener) {
        delegate.removeLocationListener(listener);
    }

    @Override
    public void addErrorListener(ErrorListener listener) {
        delegate.addErrorListener(listener);
    }

    @Override
    public void removeErrorListener(ErrorListener listener) {
        delegate.removeErrorListener(listener);
    }

    @Override
    public void showInfoWindow(View... views) {
        // Dropped calls are not queued: views passed while blocked are never shown after unblock.
        if (!blocked) {
            delegate.showInfoWindow(views);
        }
    }

    @Override
    public void hideInfoWindow() {
        if (!blocked) {
            delegate.hideInfoWindow();
        }
    }

    @Override
    public void setLocationMarkerVisible(boolean visible) {
        if (!blocked) {
            delegate.setLocationMarkerVisible(visible);
        }
    }

    @Override
    public void setInfoWindowClickListener(MapApi.InfoWindowClickListener listener) {
        if (!blocked) {
            delegate.setInfoWindowClickListener(listener);
        }
    }

    @Override
    public void setResetButtonVisible(boolean flag) {
        if (!blocked) {
            delegate.setResetButtonVisible(flag);
        }
    }

    @Override
    public void setResetButtonPosition(int x, int y) {
        if (!blocked) {
            delegate.setResetButtonPosition(x, y);
        }
    }

    @Override
    public void removeResetButton() {
        if (!blocked) {
            delegate.removeResetButton();
        }
    }

    @Override
    public void startLocation() {
        delegate.startLocation();
    }

    @Override
    public void stopLocation() {
        delegate.stopLocation();
    }

    @Override
    public void setEnabled(boolean enabled) {
        delegate.setEnabled(enabled);
    }

    /**
     * Start blocking the gated calls
     */
    public synchronized void block() {
        blocked = true;
    }

    /**
     * Stop blocking the gated calls
     */
    public synchronized void unblock() {
        blocked = false;
    }

}
