package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The data layers of a map view: it hands the engine's data requests to the view's loader while
 * the layers are shown and the view runs (none while hidden, paused or destroyed), and keeps the
 * view's map listeners.
 */
public class LayerController implements ListenerHub {
    private final List<MapListener> listeners = new CopyOnWriteArrayList<MapListener>();
    private volatile boolean paused;
    private volatile boolean hidden = true;
    private volatile boolean destroyed;

    public LayerController(MapViewContext view, final MapEventListener loader) {
        if (loader != null) {
            view.getMapEngine().addEventListener(new MapEventListener() {
                @Override
                public byte[] load(String url) {
                    return paused || hidden || destroyed ? null : loader.load(url);
                }
            });
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void show() {
        hidden = false;
    }

    public void hide() {
        hidden = true;
    }

    public void destroy() {
        destroyed = true;
        listeners.clear();
    }

    @Override
    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void addListener(MapListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(MapListener listener) {
        listeners.remove(listener);
    }
}
