/*
 * Shows a coloured mask layer on the map and fades its alpha in or out through Handler messages.
 * applyOptions checks for three colour components, builds the animator once and fades toward the
 * configured alpha. animate either fades back out or clears the mask at once and resets. Animator
 * and controller share map, so once reset nulls it every later draw or clear does nothing. A
 * finished fade-out also resets the controller.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.os.Handler;
import android.os.Message;

import com.tencent.tencentmap.mapsdk.maps.model.MaskLayerOptions;

public class MaskLayerController {

    private MapContext map;
    private MaskLayerOptions options;
    private MaskAnimator animator;

    public MaskLayerController(MapContext map, MaskLayerOptions options) {
        this.map = map;
        this.options = options;
    }

    /**
     * Returns false for null options, or for a colour array that is null or not exactly three
     * long; on success the fade is only scheduled.
     */
    public boolean applyOptions() {
        boolean success = true;
        if (options == null) {
            success = false;
        } else {
            int[] colors = options.getColors();
            if (colors != null && colors.length == 3) {
                // The animator is built once, so a repeat call keeps the first colours, alpha and
                // layer but restarts the fade-in from zero.
                if (animator == null) {
                    animator = new MaskAnimator(colors[0], colors[1], colors[2], options.getAlpha(), options.getLayer());
                }
                animator.fadeIn(options.getAnimationDuration());
            } else {
                success = false;
            }
        }
        return success;
    }

    /**
     * A positive duration with an animator fades out from the current progress; otherwise pending
     * steps stop, the mask is cleared and all references are dropped, so applyOptions then returns
     * false.
     */
    public void animate(long duration) {
        if (duration > 0 && animator != null) {
            animator.fadeOut(duration);
        } else {
            if (animator != null) {
                animator.cancel();
            }

            clearMask();
            reset();
        }
    }

    public void reset() {
        this.animator = null;
        this.map = null;
        this.options = null;
    }

    final void clearMask() {
        if (map != null) {
            map.getMap().setMaskLayer(0f, 0f, 0f, 0f, -1);
            map.getMap().requestRender();
        }
    }

    class MaskAnimator {
        private float redRatio = 0.0f;
        private float greenRatio = 0.0f;
        private float blueRatio = 0.0f;
        float alphaRatio = 0.0f;
        private int layer = -1;

        int stepCount = 1;
        int stepDelay = 0;
        float stepSize = 0.0f;
        float progress = 0;
        int step = 0;
        boolean reverse = false;

        Handler handler;

        MaskAnimator(int red, int green, int blue, int alphaOpt, int layerOpt) {
            // Handler() binds to the calling thread's Looper, so the animator must be created on a
            // thread that has one.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    progress += stepSize;

                    applyAlpha(progress);

                    // step is post-incremented, so exactly stepCount draws happen: with 50, steps
                    // 0..48 reschedule and the 50th message ends. A fade-in then redraws the exact
                    // target to remove float drift.
                    if (step++ < stepCount - 1) {
                        handler.sendEmptyMessageDelayed(0, stepDelay);
                    } else if (reverse) {
                        clearMask();
                        detach();
                    } else {
                        applyAlpha(alphaRatio);
                    }
                }
            };

            // Channels and alpha are clamped to 0..255 and stored as 0..1 ratios; 128 becomes
            // about 0.502.
            if (red < 0) {
                red = 0;
            }

            if (red > 255) {
                red = 255;
            }

            if (green < 0) {
                green = 0;
            }

            if (green > 255) {
                green = 255;
            }

            if (blue < 0) {
                blue = 0;
            }

            if (blue > 255) {
                blue = 255;
            }

            if (alphaOpt < 0) {
                alphaOpt = 0;
            }

            if (alphaOpt > 255) {
                alphaOpt = 255;
            }

            redRatio = (float) red / 255.0f;
            greenRatio = (float) green / 255.0f;
            blueRatio = (float) blue / 255.0f;
            alphaRatio = (float) alphaOpt / 255.0f;

            this.layer = layerOpt;
        }

        void fadeIn(long duration) {
            reverse = false;

            startAnimation(0.0f, alphaRatio, duration);
        }

        void fadeOut(long duration) {
            reverse = true;
            // Starting from progress means a fade-in cut short reverses from the alpha it had
            // reached.
            startAnimation(progress, 0.0f, duration);
        }

        void cancel() {
            if (handler != null) {
                handler.removeMessages(0);
            }
        }

        private void startAnimation(float fromRatio, float toRatio, long duration) {
            if (handler != null) {
                // Cancelling first keeps two message chains from advancing progress at once.
                cancel();

                if (fromRatio < 0.0f) {
                    fromRatio = 0.0f;
                }

                if (fromRatio > 1.0f) {
                    fromRatio = 1.0f;
                }

                if (toRatio < 0.0f) {
                    toRatio = 0.0f;
                }

                if (toRatio > 1.0f) {
                    toRatio = 1.0f;
                }

                if (duration < 0) {
                    duration = 0;
                }

                // 50 steps for every whole second of the duration, at least one
                stepCount = 1;
                if (duration > 0) {
                    // Integer division drops the fraction: 1500 ms gives 50 steps of 30 ms.
                    // Anything under 1000 ms gives 0, corrected to one step that jumps straight to
                    // the target.
                    stepCount = (int)(duration / 1000 * 50);
                }
                if (stepCount == 0) {
                    stepCount = 1;
                }

                stepDelay = (int)(duration / stepCount);
                stepSize = (toRatio - fromRatio) / stepCount;
                progress = fromRatio;
                step = 0;

                handler.sendEmptyMessage(0);
            }
        }

        /**
         * Nulling the handler turns later cancel and startAnimation calls into no-ops.
         */
        final void detach() {
            handler = null;
            reset();
        }

        private void applyAlpha(float animRatio) {
            if (map != null) {
                map.getMap().setMaskLayer(redRatio, greenRatio, blueRatio, animRatio, layer);
                map.getMap().requestRender();
            }
        }
    }
}
