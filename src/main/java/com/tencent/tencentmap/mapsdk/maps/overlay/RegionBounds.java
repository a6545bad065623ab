/*
 * Maps a region code to a fixed rectangle: code 1 has its own bounds, while code 2 and every other
 * code share one wider rectangle. Each call builds a new Rect, so a caller can change the result
 * without affecting later calls.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Rect;

public class RegionBounds {

    public static Rect getBounds(int region) {
        Rect bound;
        switch (region) {
            case 1:
                bound = new Rect(
                        38968506,
                        4000000,
                        147822590,
                        53558348);
                break;
            case 2:
                bound = new Rect(-135000000, -35000000, 150000000, 65000000);
                break;
            default:
                bound = new Rect(-135000000, -35000000, 150000000, 65000000);
                break;
        }
        return bound;
    }
}
