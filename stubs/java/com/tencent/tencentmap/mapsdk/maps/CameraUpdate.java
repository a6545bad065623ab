package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

/** Stand-in for the map SDK's CameraUpdate: turns the current camera into the next one. */
public abstract class CameraUpdate {
    CameraUpdate() {
    }

    /** The camera after this update, for a map view of the given size. */
    abstract CameraPosition apply(CameraPosition current, TencentMap map);
}
