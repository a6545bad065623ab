package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/**
 * Part of the map SDK stand-in: what every overlay object shares. It sits in the map's list from
 * addXxx until remove(), and tells the map to redraw when it changes.
 */
abstract class MapOverlay {
    private static int nextId;

    private final String id;
    private final List<? super MapOverlay> owner;
    private final Runnable onChange;
    boolean visible = true;
    int zIndex;

    MapOverlay(String prefix, List<? super MapOverlay> owner, Runnable onChange) {
        synchronized (MapOverlay.class) {
            id = prefix + (nextId++);
        }
        this.owner = owner;
        this.onChange = onChange;
    }

    void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    public String getId() {
        return id;
    }

    public void remove() {
        if (owner != null) {
            synchronized (owner) {
                owner.remove(this);
            }
        }
        changed();
    }

    public boolean isRemoved() {
        return owner != null && !owner.contains(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        changed();
    }
}
