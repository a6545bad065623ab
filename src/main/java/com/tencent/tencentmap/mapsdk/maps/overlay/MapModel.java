package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What a map view holds besides its renderer: the listeners of its touch gestures.
 */
public class MapModel {
    private final List<GestureListener> gestureListeners = new CopyOnWriteArrayList<GestureListener>();

    public void addGestureListener(GestureListener listener) {
        if (!gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeGestureListener(GestureListener listener) {
        gestureListeners.remove(listener);
    }
}
