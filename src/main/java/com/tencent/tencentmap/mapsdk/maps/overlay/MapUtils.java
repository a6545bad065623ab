package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.Locale;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Small helpers the GL overlays share: bitmaps for texture upload, GL colour channels and the
 * API's LatLng as the engine's GeoPoint, and the query suffix of the SDK's data requests.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /** The user agent the SDK's own data requests send. */
    public static String getConnectionParam() {
        return "androidsdk";
    }

    /**
     * A bitmap of the given size, or null when memory runs out (callers then draw untextured).
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** A colour channel 0..255 as the 0..1 float GL takes. */
    public static float colorToFloat(int channel) {
        return channel / 255f;
    }

    public static GeoPoint toGeoPoint(LatLng latLng) {
        return new GeoPoint((int) Math.round(latLng.latitude * 1E6), (int) Math.round(latLng.longitude * 1E6));
    }

    /** The language and the asking screen's name, appended to the SDK's data requests. */
    public static String getLocaleSuffix(String contextName) {
        return "&hl=" + Locale.getDefault().getLanguage() + "&ctx=" + contextName;
    }
}
