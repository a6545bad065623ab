package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * An animation of the GL overlay engine, driven by the draw pass: start (or startAnimation) binds
 * its points and notes the time, each update (or step) applies the fraction of the duration that
 * has passed to the listener, and the callback hears the start and the end.
 */
public abstract class Animation2 {

    /** What an animation changes; each overlay takes the changes it draws. */
    public interface AnimationListener2 {
        default void onMove(int latE6, int lonE6) {
        }

        default void onRotate(float angle, float x, float y, float z) {
        }

        default void onAlpha(float alpha) {
        }

        default void onScale(float sx, float sy) {
        }

        default void onStep(float delta) {
        }

        default void onScaleChange(float scale) {
        }

        default void onOffsetChange(float offsetX, float offsetY) {
        }

        default void onZoomChange(float zoom) {
        }

        default void onBoundsChange(float left, float top, float right, float bottom) {
        }

        default void onSizeChange(int width, int height) {
        }
    }

    /** Hears an animation start and end. */
    public interface AnimatorCallback {
        void onAnimatorStart();

        void onAnimatorEnd();
    }

    protected AnimationListener2 listener;
    private AnimatorCallback callback;
    private Interpolator interpolator = new LinearInterpolator();
    private long duration = 500;
    private long startTime;
    private boolean running;
    private boolean finished;

    /** Applies the fraction (0..1) of the animation through the interpolator. */
    protected abstract void applyFraction(float input, Interpolator it);

    /** Takes the start and end points; false when the animation can't run between them. */
    public boolean bindPoints(GeoPoint source, GeoPoint target) {
        return true;
    }

    public void setListener(AnimationListener2 listener) {
        this.listener = listener;
    }

    public void setAnimationListener(AnimationListener2 listener) {
        setListener(listener);
    }

    public void setAnimatorUpdater(AnimationListener2 listener) {
        setListener(listener);
    }

    public void setAnimatorCallback(AnimatorCallback callback) {
        this.callback = callback;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /** Binds the points and starts the clock; false, and nothing runs, when binding fails. */
    public boolean startAnimation(GeoPoint source, GeoPoint target) {
        if (!bindPoints(source, target)) {
            return false;
        }
        startTime = SystemClock.uptimeMillis();
        running = true;
        finished = false;
        if (callback != null) {
            callback.onAnimatorStart();
        }
        return true;
    }

    public boolean start(GeoPoint source, GeoPoint target) {
        return startAnimation(source, target);
    }

    /** Applies the fraction reached now; at the end the animation stops and says so. */
    public void update() {
        if (!running) {
            return;
        }
        float fraction = duration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        applyFraction(fraction, interpolator);
        if (fraction >= 1f) {
            running = false;
            finished = true;
            if (callback != null) {
                callback.onAnimatorEnd();
            }
        }
    }

    public void step() {
        update();
    }

    /** Stops where it is, without the end being told. */
    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isFinished() {
        return finished;
    }
}
