package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tencent.tencentmap.mapsdk.maps.overlay.Animation2;

/**
 * Stand-in for the map SDK's marker Animation: a duration and an interpolator; a subclass moves
 * one property of the marker from where it stood at the start.
 */
public abstract class Animation {
    /** The GL engine's own animation of a polyline; none for the marker animations here. */
    public Animation2 glAnimation;
    long duration = 500;
    Interpolator interpolator = new LinearInterpolator();

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    /** Notes the marker's state when the animation starts. */
    abstract void begin(Marker marker);

    /** Applies the already interpolated fraction to the marker. */
    abstract void apply(Marker marker, float fraction);
}
