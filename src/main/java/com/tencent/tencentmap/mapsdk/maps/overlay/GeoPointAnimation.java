/*
 * Moves a geographic point from a start position to an end position in E6 integer coordinates,
 * reporting each interpolated position through the listener's onMove. bindPoints supplies the
 * start, and also the end unless one was fixed in the constructor. Until both points exist,
 * applyFraction does nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.view.animation.Interpolator;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class GeoPointAnimation extends Animation2 {

    private GeoPoint startPoint = null;
    
    private GeoPoint endPoint = null;
    
    /**
     * True when the end came from the constructor; bindPoints then leaves it unchanged.
     */
    private boolean endPointFixed = false;
    
    public GeoPointAnimation(GeoPoint endPointFixed) {
        if (endPointFixed != null) {
            endPoint = new GeoPoint(endPointFixed.getLatitudeE6(), endPointFixed.getLongitudeE6());
            this.endPointFixed = true;
        }
    }
    
    @Override
    protected void applyFraction(float input, Interpolator it) {
        float value = 0f;

        if (endPoint == null || startPoint == null) {
            return;
        }
      
        int dlat = endPoint.getLatitudeE6() - startPoint.getLatitudeE6();
        int dlng = endPoint.getLongitudeE6() - startPoint.getLongitudeE6();       
        
        value = it.getInterpolation(input);
        
        // For example, start latitude 1,000,000, end 2,000,000 and value 0.25 give 1,250,000; the
        // cast truncates toward zero.
        int outlat = (int)(dlat * value) + startPoint.getLatitudeE6();
        int outlng = (int)(dlng * value) + startPoint.getLongitudeE6();       
       
        if (listener != null) {
            listener.onMove(outlat, outlng);
        }

    }

    @Override
    public boolean bindPoints(GeoPoint source, GeoPoint target) {
        boolean isSucc = true;
        
        // The base class is bound with nulls; the points themselves are kept here as copies.
        isSucc = super.bindPoints(null, null);
        if (!isSucc) {
            return false;
        }
        if (source != null) {
            startPoint = new GeoPoint(source.getLatitudeE6(), source.getLongitudeE6());
        }

        if (!endPointFixed) {       
            if (target != null) {
                endPoint = new GeoPoint(target.getLatitudeE6(), target.getLongitudeE6());
            }
        }       
        
        return true;
    }

}
