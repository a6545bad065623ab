/*
 * Turns touch gestures reported by MapModel into camera changes on the host's CameraState, with
 * each kind of gesture gated by a flag in the current GestureConfig. Single taps go to the overlay
 * layer. Double tap and long press start zoom animations, and drags scroll the map. A fling starts
 * an eased Animator2, and the flinging flag tracks it until it ends, times out, or a scroll end or
 * gesture end stops it. A vertical zoom drag scales relative to the scale captured in onZoomBegin,
 * so that call must come before onZoomChange. Every handler other than onZoomChange, onZoom and
 * onSingleTap always returns false.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.PointF;

public class GestureController extends GestureListener {
    /**
     * Package-visible; true while a fling animation runs, and cleared by the animator itself, by
     * onGestureEnd or by onScrollEnd.
     */
    boolean flinging;
    private MapViewContext host;
    private GestureConfig gestureConfig;
    /**
     * Camera scale recorded when a vertical zoom drag begins; onZoomChange multiplies its eased
     * factor by this value.
     */
    private float zoomStart;
    private boolean hasFlung = false;

    /**
     * The controller registers itself with the map model at once and starts with a default
     * GestureConfig.
     */
    public GestureController(MapViewContext mapViewContext) {
        this.host = mapViewContext;
        this.host.getMapModel().addGestureListener(this);
        this.gestureConfig = new GestureConfig();
    }

    /**
     * A config with gestures disabled unregisters this controller from the map model, and any
     * other config registers it again, so switching configs is how gestures are turned off and
     * back on.
     */
    public void setGestureConfig(GestureConfig gestureConfig) {
        this.gestureConfig = gestureConfig;
        if (gestureConfig.isGestureDisabled()) {
            this.host.getMapModel().removeGestureListener(this);
        } else {
            this.host.getMapModel().addGestureListener(this);
        }
    }

    /**
     * Zooms in one step around the view centre when isZoomAtCenter is set, otherwise around the
     * tapped point; the callback tells the camera the animation has finished.
     */
    @Override
    public boolean onDoubleTap(float x, float y) {
        if (this.gestureConfig.isZoomEnabled()) {
            final CameraState controller = this.host.getCameraState();
            Runnable callback = new Runnable() {
                @Override
                public void run() {
                    controller.onAnimationFinished();
                }
            };
            if (this.gestureConfig.isZoomAtCenter()) {
                controller.zoomIn(callback);
            } else {
                controller.zoomInAt(x, y, callback);
            }
        }
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        if (this.gestureConfig.isTapEnabled()) {
            return handleTap(x, y);
        }
        return false;
    }

    @Override
    public boolean onFling(float x, float y) {
        if (this.gestureConfig.isScrollEnabled()) {
            startFling(x, y);
        }
        return false;
    }

    @Override
    public boolean onDrag(float x, float y) {
        if (this.gestureConfig.isScrollEnabled()) {
            this.host.getCameraState().scrollBy(x, y);
        }
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public boolean onZoomBegin(float x, float y) {
        if (this.gestureConfig.isZoomEnabled()) {
            this.zoomStart = this.host.getCameraState().getScale();
        }
        return false;
    }

    /**
     * Maps the finger's y position to an input of (1 - y/height) * 10, eases it, and multiplies by
     * zoomStart; with a height of 1000, y 1000 gives 0 and 0.2x, y 500 gives 5 and 1.0x, and y 0
     * gives 10 and 5.0x. It returns true even when zoom is disabled.
     */
    @Override
    public boolean onZoomChange(float x, float y) {
        if (this.gestureConfig.isZoomEnabled()) {
            this.host.getCameraState().setScale(easeZoom((1.0f - (y / ((float) this.host.getViewport().height()))) * 10.0f) * this.zoomStart);
        }
        return true;
    }

    @Override
    public boolean onUp(float x, float y) {
        return false;
    }

    /**
     * Zooms out one step, gated by the long-press flag rather than the zoom flag.
     */
    @Override
    public boolean onLongPress() {
        if (this.gestureConfig.isLongPressEnabled()) {
            final CameraState controller = this.host.getCameraState();
            controller.zoomOut(new Runnable() {
                @Override
                public void run() {
                    controller.onAnimationFinished();
                }
            });
        }
        return false;
    }

    /**
     * Stops a running fling animation and clears the flag; it does nothing when no fling is
     * active.
     */
    @Override
    public boolean onGestureEnd() {
        if (this.flinging) {
            this.host.getCameraState().stopAnimation();
            this.flinging = false;
        }
        return false;
    }

    /**
     * Scales by scale/4, so a scale of 2.0 becomes scaleBy(0.5); the result is true only when
     * scaling is enabled and the camera currently allows gestures.
     */
    @Override
    public boolean onZoom(float scale) {
        if (!this.gestureConfig.isScaleEnabled()) {
            return false;
        }
        CameraState cs = this.host.getCameraState();
        if (!cs.isGestureAllowed()) {
            return false;
        }
        cs.scaleBy((scale / 8.0f) * 2.0f);
        return true;
    }

    @Override
    public boolean onRotateBegin() {
        return false;
    }

    /**
     * Rotates by the given angle using both pointer positions, only when both the config and the
     * camera allow it.
     */
    @Override
    public boolean onRotate(PointF point1, PointF point2, float rotation) {
        if (!this.gestureConfig.isRotateEnabled()) {
            return false;
        }
        CameraState cs = this.host.getCameraState();
        if (cs.isGestureAllowed()) {
            cs.rotate(rotation, point1.x, point1.y, point2.x, point2.y);
        }
        return false;
    }

    /**
     * Passes the ratio speed/factor, together with both pointer positions, as the amount for an
     * animated scale.
     */
    @Override
    public boolean onTwoPointerZoom(PointF from, PointF to, double factor, double speed) {
        if (this.gestureConfig.isPinchEnabled()) {
            final CameraState controller = this.host.getCameraState();
            controller.scaleAround(speed / factor, from.x, from.y, to.x, to.y, new Runnable() {
                @Override
                public void run() {
                    controller.onAnimationFinished();
                }
            });
        }
        return false;
    }

    /**
     * Uses the same fling stop as onGestureEnd, so a fling also ends when the scroll ends.
     */
    @Override
    public boolean onScrollEnd(float x, float y) {
        if (this.flinging) {
            this.host.getCameraState().stopAnimation();
            this.flinging = false;
        }
        return false;
    }

    @Override
    public boolean onPointerUp(float x, float y) {
        return false;
    }

    /**
     * Piecewise linear and continuous at 5. Inputs from 0 to 5 map to 0.2 to 1.0 with a slope of
     * 0.16. Above 5 the slope is 0.8, so 10 maps to 5.0. Negative inputs fall below 0.2.
     */
    private static float easeZoom(float input) {
        if (input < 5.0f) {
            return 0.2f + ((0.8f * input) / 5.0f);
        }
        return 1.0f + (((input - 5.0f) * 4.0f) / 5.0f);
    }

    /**
     * Allows only one fling at a time; while flinging is set, a call only records hasFlung.
     * Velocity is divided by 500 when both components are under 500, by 1000 when both are under
     * 1000, and by 128 otherwise, so (300, 200) becomes (0.6, 0.4) and (4000, 0) becomes (31.25,
     * 0). Duration is the larger absolute component divided by 8, at least 512 ms: 4000 gives 512
     * and 8000 gives 1000.
     */
    private void startFling(float velocityX, float velocityY) {
        this.hasFlung = true;
        if (!this.flinging) {
            int speed = 128;
            if (Math.abs(velocityX) < 500.0f && Math.abs(velocityY) < 500.0f) {
                speed = 500;
            } else if (Math.abs(velocityX) < 1000.0f && Math.abs(velocityY) < 1000.0f) {
                speed = 1000;
            }
            float vx = velocityX / ((float) speed);
            float vy = velocityY / ((float) speed);
            final long duration = Math.max(512L, (long) Math.max(Math.abs(velocityX), Math.abs(velocityY)) >> 3);
            final PointF velocity = new PointF(vx, vy);
            // A velocity of zero on both axes starts no animation and leaves flinging false.
            if (!(velocity.x == 0.0f && velocity.y == 0.0f)) {
                final long startTime = System.currentTimeMillis();
                this.flinging = true;
                Animator2 animator = new Animator2(3, new double[]{0.0d, 0.0d}) {
                    @Override
                    public void finish() {
                        GestureController.this.flinging = false;
                    }

                    // Runs per step. Once the elapsed time passes duration, it clears flinging and
                    // returns true. Otherwise it writes each nonzero axis into values through
                    // Easing.interpolate, with the velocity as the start, its negation as the
                    // change, and duration as the length.
                    @Override
                    public boolean canPerform() {
                        long step = System.currentTimeMillis() - startTime;
                        if (step > duration) {
                            GestureController.this.flinging = false;
                            return true;
                        }
                        if (velocity.x != 0.0f) {
                            this.values[0] = Easing.interpolate(step, (double) velocity.x, (double) (-velocity.x), duration);
                        }
                        if (velocity.y != 0.0f) {
                            this.values[1] = Easing.interpolate(step, (double) velocity.y, (double) (-velocity.y), duration);
                        }
                        return false;
                    }
                };
                this.host.getCameraState().startAnimation(animator);
            }
        }
    }

    /**
     * Delegates to OverlayLayer.handleTap with the host's projection; that result becomes the
     * return value of onSingleTap.
     */
    private boolean handleTap(float x, float y) {
        return this.host.getOverlayLayer().handleTap(this.host.getProjection(), x, y);
    }
}
