package com.tencent.tencentmap.mapsdk.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Where a marker icon's bitmap comes from: a drawable resource (read on first use) or a bitmap
 * given as is (type 7). The key names the icon for texture caches.
 */
public class BitmapFormatter {
    public static final int TYPE_RESOURCE = 1;
    public static final int TYPE_BITMAP = 7;

    private final int type;
    private final int resourceId;
    private Bitmap bitmap;

    public BitmapFormatter(int resourceId) {
        this.type = TYPE_RESOURCE;
        this.resourceId = resourceId;
    }

    public BitmapFormatter(Bitmap bitmap) {
        this.type = TYPE_BITMAP;
        this.resourceId = 0;
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return type == TYPE_RESOURCE ? "res_" + resourceId : "bmp_" + System.identityHashCode(bitmap);
    }

    public synchronized Bitmap getBitmap(Context context) {
        if (bitmap == null && type == TYPE_RESOURCE && context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }
}
