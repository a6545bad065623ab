package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

/** Stand-in for the map SDK's LocationSource: feeds the my-location layer. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
