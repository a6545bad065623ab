package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

import com.tencent.tencentmap.mapsdk.maps.internal.BitmapFormatter;

/** Stand-in for the map SDK's BitmapDescriptorFactory. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(new BitmapFormatter(bitmap));
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(new BitmapFormatter(resourceId));
    }
}
