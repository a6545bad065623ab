package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.tencentmap.mapsdk.maps.internal.BitmapFormatter;

/** Stand-in for the map SDK's BitmapDescriptor: an icon, made by its formatter. */
public final class BitmapDescriptor {
    private final BitmapFormatter formatter;

    BitmapDescriptor(BitmapFormatter formatter) {
        this.formatter = formatter;
    }

    public BitmapFormatter getFormater() {
        return formatter;
    }

    /** The bitmap; a resource is decoded with the given context the first time. */
    public Bitmap getBitmap(Context context) {
        return formatter.getBitmap(context);
    }
}
