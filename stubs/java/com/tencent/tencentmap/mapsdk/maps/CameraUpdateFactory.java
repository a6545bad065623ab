package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/** Stand-in for the map SDK's CameraUpdateFactory. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, TencentMap map) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, TencentMap map) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, TencentMap map) {
                return new CameraPosition(target, zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, TencentMap map) {
                return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, TencentMap map) {
                return new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing);
            }
        };
    }

    /** Turns the camera to a bearing and tilt, both in degrees. */
    public static CameraUpdate rotateTo(final float bearing, final float tilt) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, TencentMap map) {
                return new CameraPosition(c.target, c.zoom, tilt, bearing);
            }
        };
    }

    /**
     * Centres the box (its two corners in any order) and picks the zoom at which it fits into
     * the map view less the paddings in pixels.
     */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, TencentMap map) {
                LatLngBounds box = new LatLngBounds.Builder().include(bounds.southwest).include(bounds.northeast).build();
                // the centre in projected space, so that both halves of the box get the same pixels
                double wx = (Projection.worldX(box.southwest.longitude) + Projection.worldX(box.northeast.longitude)) / 2;
                double wy = (Projection.worldY(box.southwest.latitude) + Projection.worldY(box.northeast.latitude)) / 2;
                LatLng center = new LatLng(Projection.latitude(wy), Projection.longitude(wx));
                float zoom = Projection.zoomToFit(center, new LatLng[]{box.southwest, box.northeast},
                        map.getViewWidth(), map.getViewHeight(), left, top, right, bottom);
                // the paddings shift the centre towards the side with less padding
                float s = (float) Math.pow(2, map.clampZoom(zoom));
                double shiftX = (right - left) / 2.0 / s;
                double shiftY = (bottom - top) / 2.0 / s;
                center = new LatLng(Projection.latitude(wy + shiftY), Projection.longitude(wx + shiftX));
                return new CameraPosition(center, zoom, c.tilt, c.bearing);
            }
        };
    }
}
