/*
 * Animates the map camera by translation, zoom (an absolute level, a relative delta or a scale),
 * center, bearing and tilt, each turned on by its setter. The first canPerform call takes the
 * starting values from the CameraState given to setCameraState. Every call then turns elapsed time
 * into an interpolated fraction and stores results that callers read through the getters.
 * Translation and scale come out as per-frame increments, while center, bearing and tilt come out
 * as absolute values. When the fraction reaches 1, canPerform returns true and posts the finish
 * callback through CameraState.post; cancel posts the cancel callback the same way.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class CameraAnimation extends Animator2 {

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onFinish();
            }
        }
    };

    private final Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onCancel();
            }
        }
    };

    /**
     * Supplies the live camera values read when the animation starts, and the post method through
     * which the finish and cancel callbacks run.
     */
    public static interface CameraState {
        float getCurrentZoom();
        float getScaleFactor();
        void post(Runnable r);
        GeoPoint getCurrentCenter();
        float getCurrentBearing();
        float getCurrentTilt();
        GeoPoint getTargetCenter();
        public int getMaxZoom();
    }

    private CameraState cameraState = null;

    protected long duration = 500;

    private boolean started = false;
    protected long startTime = 0;
    private Interpolator interpolator = new LinearInterpolator();

    TencentMap.CancelableCallback callback = null;

    private boolean useTargetCenter = false;

    /**
     * Becomes true after each frame unless some component still has movement to do. A frame
     * entered while settled uses fraction 1, so an animation with nothing to move ends on its
     * second call. After cancel, any further canPerform call also uses fraction 1.
     */
    private boolean settled = false;

    private boolean hasTranslate = false;
    private int translateX = 0;
    private int translateY = 0;
    private int deltaX = 0;
    private int lastX = 0;
    private int deltaY = 0;
    private int lastY = 0;

    private boolean hasZoomLevel = false;
    private boolean hasZoomDelta = false;
    private boolean hasScale = false;

    /**
     * Set when the requested zoom already equals the current one (within 0.001) or the delta is
     * near zero; the zoom then no longer keeps settled false.
     */
    private boolean reachedTarget = false;

    private float zoomLevel = 0f;    
    private float zoomDelta = 0f;    
    private double targetScale = 0f;
    private double scaleStep = 0.0;
    /**
     * Total scale change over the whole animation, relative to the start, where 1.0 means no
     * change.
     */
    private double scaleRatio = 0.0;
    /**
     * Cumulative scale applied so far, used to turn the running total into a per-frame ratio.
     */
    private double lastScale = 1.0;
    
    private boolean hasPivot = false;
    private int pivotX = 0;
    private int pivotY = 0;
    
    private boolean hasCenter = false;
    int targetLat = 0;
    int targetLng = 0;
    int startLat = 0;
    int startLng = 0;
    int deltaLat = 0;
    int deltaLng = 0;   
    int currentLat = 0;
    int currentLng = 0;  
    
    private boolean hasBearing = false;    
    float targetBearing = 0;
    float startBearing = 0;
    float deltaBearing = 0;
    float currentBearing = 0;

    private boolean hasTilt = false;
    float targetTilt = 0;
    float startTilt = 0;
    float deltaTilt = 0;
    float currentTilt = 0;
    
    public CameraAnimation(int type) {
        super(type, null);
    }

    public void setCameraState(CameraState input) {
        cameraState = input;
    }

    @Override
    protected boolean canPerform() {
        float input = 0f;
        float value = 0f;
        boolean isFin = false;

        // One-time setup on the first call: it captures the starting values that later frames
        // interpolate from.
        if (!started) {
            started = true;
            if (hasTranslate) {
                lastX = 0;
                lastY = 0;
            }
            if (hasScale) {
                scaleRatio = targetScale / cameraState.getScaleFactor();
                lastScale = 1.0;
            } else if (hasZoomLevel) {
                int maxZomm = 19;
                if (cameraState != null) {
                    maxZomm = cameraState.getMaxZoom();
                }
                
                //目标级别大于最大级别时，取最大级别
                if (zoomLevel >= maxZomm) {
                	zoomLevel = maxZomm;
                }
                
                if (cameraState != null) {
                    float current = cameraState.getCurrentZoom();
                    if (Math.abs(zoomLevel - current) < 1.0E-3) {
                        reachedTarget = true;
                    }
                }
                // Scale 1 is the maximum zoom, and each level below it halves the scale. With max
                // 19 and level 17, targetScale is 1/2^2 = 0.25, and scaleRatio is that divided by
                // the current scale factor.
                targetScale = 1.0 / Math.pow(2, maxZomm - zoomLevel);
                scaleRatio = targetScale / cameraState.getScaleFactor();

                lastScale = 1.0;
            } else if (hasZoomDelta) {
                if (Math.abs(zoomDelta) < 1.0E-3) {
                    reachedTarget = true;
                }
                // A negative delta shrinks and a positive one enlarges: delta -1 gives ratio 0.5,
                // and delta 2 gives 1/0.5^2 = 4.
                if (zoomDelta < 0) {
                    zoomDelta = Math.abs(zoomDelta);
                    scaleRatio = (float) (1.0 / Math.pow(2, zoomDelta));
                } else {
                    scaleRatio = (float) (1.0 / Math.pow(0.5, zoomDelta));
                }
                lastScale = 1.0;
            }
            
            if (hasCenter && (cameraState != null)) {
                // With useTargetCenter set, the start is the camera's target center rather than
                // its current center.
                GeoPoint start = (useTargetCenter) ? cameraState.getTargetCenter() : cameraState.getCurrentCenter();
                if (start != null) {
                    startLat = start.getLatitudeE6();
                    startLng = start.getLongitudeE6();
                    deltaLat = targetLat - startLat;
                    deltaLng = targetLng - startLng;
                }
            }
            
            if (hasBearing) {
                if (cameraState != null) {
                    startBearing = cameraState.getCurrentBearing();
                }
                deltaBearing = targetBearing - startBearing;
                // Takes the shorter way round: target 10 from start 350 gives -340, which is
                // corrected to +20.
                if (deltaBearing > 180.0f) {
                    deltaBearing -= 360.0f;
                } else if (deltaBearing < -180) {
                    deltaBearing += 360.0f;
                }
            }

            if (hasTilt && (cameraState != null)) {
                startTilt = cameraState.getCurrentTilt();
                deltaTilt = targetTilt - startTilt;
            }

            // The start time is taken after setup, so reading the camera state does not count
            // against the duration.
            startTime = currentTime();
        }

        if (!settled) {
            long elapsedTime = currentTime() - startTime;
            // Elapsed fraction of the duration, capped at 1; for example, 250 ms into a 500 ms
            // animation gives 0.5.
            input = elapsedTime / (float) (duration);

            if (input > 1) {
                input = 1;
            }
        } else {
            input = 1;
        }

        value = interpolator.getInterpolation(input);
        settled = true;
        
        if (hasTranslate) {
            deltaX = (int) (translateX * value);
            deltaY = (int) (translateY * value);
            // getDeltaX and getDeltaY report only this frame's step. With translateX 100, values
            // 0.3 then 0.5 give steps of 30 then 20, which sum to the total.
            int stepx = deltaX - lastX;
            int stepy = deltaY - lastY;
            lastX = deltaX;
            lastY = deltaY;
            deltaX = stepx;
            deltaY = stepy;
            if ((Math.abs(translateX) > 0) || (Math.abs(translateY) > 0)) {
                settled = false;
            }
        }
        
        if (hasZoomLevel || hasZoomDelta || hasScale) {
            // Scale is likewise reported as a per-frame factor. With scaleRatio 4, value 0.5 gives
            // a running 2.5 (factor 2.5); value 1 then gives 4, a factor of 4/2.5 = 1.6, and the
            // product of the factors is 4.
            scaleStep = 1 + (scaleRatio - 1) * value;
            double ratio = scaleStep / lastScale;
            lastScale = scaleStep;
            scaleStep = ratio;
            if (!reachedTarget) {
                settled = false;
            }
        }
        
        if (hasCenter) {
            // Center values are absolute E6 units; a change of at most one unit in both axes does
            // not keep the animation unsettled.
            currentLat = startLat + (int)(deltaLat * value);
            currentLng = startLng + (int)(deltaLng * value);
            if (Math.abs(deltaLat) > 1 || Math.abs(deltaLng) > 1) {
                settled = false;
            }
        }
        
        if (hasBearing) {
            currentBearing = startBearing + deltaBearing * value;
            if (Math.abs(deltaBearing) > 1) {
                settled = false;
            }
        }
        
        if (hasTilt) {
            currentTilt = startTilt + deltaTilt * value;
            if (Math.abs(deltaTilt) > 1) {
                settled = false;
            }
        }

        // Finishing depends only on the time fraction, not on settled; the callback is posted only
        // when both a callback and a camera state are present.
        if (input >= 1) {
            if (callback != null) {
                if (cameraState != null) {
                    cameraState.post(finishRunnable);
                }
            }
            isFin = true;
        }

        return isFin;
    }

    protected long currentTime() {
        return SystemClock.uptimeMillis();
    }

    public void setTranslation(int dx, int dy) {
        // A zero offset in both axes turns translation off instead of recording it.
        if (dx == 0 && dy == 0) {
            hasTranslate = false;
            return;
        }
        translateX = dx;
        translateY = dy;
        hasTranslate = true;
    }

    public boolean isTranslating() {
        return hasTranslate;
    }

    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }

    public void setZoomLevel(float level) {
        // Levels at or below zero are ignored and leave any earlier level in place.
        if (level <= 0) {
            return;
        }
        zoomLevel = level;
        hasZoomLevel = true;
    }

    public void setZoomDelta(float delta) {
        if (delta == 0) {
            return;
        }
        zoomDelta = delta;
        hasZoomDelta = true;
    }

    public boolean isZooming() {
        return (hasZoomDelta || hasZoomLevel || hasScale);
    }

    /**
     * Per-frame scale factor from the last canPerform call, not the cumulative scale.
     */
    public float getScaleStep() {
        return (float)scaleStep;
    }
    
    public void setPivot(int x ,int y) {
        hasPivot = true;
        pivotX = x;
        pivotY = y;
    }

    public boolean isPivotSet() {
        return hasPivot;
    }
    
    public int getPivotX() {
        return pivotX;
    }

    public int getPivotY() {
        return pivotY;
    }
    
    public void setCenter(int lat, int lng) {
        targetLat = lat;
        targetLng = lng;
        hasCenter = true;
    }

    public boolean isCenterSet() {
        return hasCenter;
    }

    public int getCurrentLat() {
        return currentLat;
    }

    public int getCurrentLng() {
        return currentLng;
    }    
    
    public void setBearing(float bearing) {
        targetBearing = normalizeBearing(bearing);
        hasBearing = true;
    }
    
    public float getCurrentBearing() {
        return currentBearing;
    }
    
    public boolean isBearingSet() {
        return hasBearing;
    }
    
    public void setTilt(float tilt) {
        targetTilt = clampTilt(tilt);
        hasTilt = true;
    }

    public boolean isTiltSet() {
        return hasTilt;
    }

    public float getCurrentTilt() {
        return currentTilt;
    }

    private float normalizeBearing(float bearing) {
        // Maps any angle into [0, 360): -90 becomes 270 and 370 becomes 10.
        return (bearing % 360.0f + 360.0f) % 360.0f;
    }
        
    private float clampTilt(float tilt) {
        // The angle is wrapped to [0, 360) and then capped at 45: 30 stays 30, and 50 becomes 45.
        float tiltValue = (tilt % 360 + 360) % 360;
        return (tiltValue > 45) ? 45 : tiltValue;
    }

    public void setCallback(TencentMap.CancelableCallback input) {
        callback = input;
    }

    @Override
    public void cancel() {
        super.cancel();
        settled = true;
        if (callback != null) {
            if (cameraState != null){
                cameraState.post(cancelRunnable);
            }
        }
    }

    /**
     * Milliseconds, compared against differences of SystemClock.uptimeMillis.
     */
    public void setDuration(long time) {
        duration = time;
    }

    public void setUseTargetCenter(boolean using) {
        useTargetCenter = using;
    }

    public boolean isUseTargetCenter() {
        return useTargetCenter;
    }

}
