package com.tencent.tencentmap.mapsdk.maps.model;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * Part of the map SDK stand-in: drives a camera or marker animation on the main looper, one frame
 * every 16 ms of uptime, from fraction 0 to 1 over the duration.
 */
public final class FrameAnimator implements Runnable {
    /** What an animation does with each frame. */
    public interface Frame {
        void onFrame(float fraction);

        void onEnd();
    }

    private static final long FRAME_MS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long duration;
    private final Interpolator interpolator;
    private final Frame frame;
    private long start;
    private boolean running;

    public FrameAnimator(long duration, Interpolator interpolator, Frame frame) {
        this.duration = Math.max(0, duration);
        this.interpolator = interpolator;
        this.frame = frame;
    }

    public void start() {
        start = SystemClock.uptimeMillis();
        running = true;
        handler.post(this);
    }

    /** Stops without the end being told. */
    public void cancel() {
        running = false;
        handler.removeCallbacks(this);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        float t = duration == 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
        frame.onFrame(interpolator == null ? t : interpolator.getInterpolation(t));
        if (t >= 1f) {
            running = false;
            frame.onEnd();
        } else {
            handler.postDelayed(this, FRAME_MS);
        }
    }
}
