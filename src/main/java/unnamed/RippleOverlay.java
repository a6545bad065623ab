/*
 * Animates four concentric ripple rings around a fixed point on a Tencent map. Each ring is a map
 * circle that start() creates. advance() feeds the shared frame counter tick to every Ring, and
 * then posts a RippleStartupRunnable 50 ms later. Each Ring looks up the keyframe covering that
 * tick and moves its pixel radius and alphas by one step. Radii are converted to meters with
 * groundResolution at the zoom that onCameraChange keeps current. stop() removes the circles and
 * cancels pending posts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.provider.R;
import com.didichuxing.provider.map.BusinessContext;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RippleOverlay implements MapApi.CameraChangeListener {

    /**
     * Once tick passes this value, advance wraps it to 0 and clears every radius, so one cycle
     * updates at ticks 0 to 201, 202 steps in all.
     */
    private static final int RESET_THRESHOLD = 200;
    private static final int MAX_ALPHA = 255;
    private static final int MIN_ALPHA = 0;
    /**
     * Equatorial circumference in meters; divided by TILE_SIZE it gives meters per pixel at zoom
     * 0.
     */
    private static final int EARTH_CIRCUMFERENCE = 40076000;
    private static final int TILE_SIZE = 256;

    private boolean running;
    /**
     * Latest camera zoom, read in start and refreshed by onCameraChange; update uses it to turn
     * pixels into meters.
     */
    private double zoom;
    private float radiusScale = 1f;

    private MapElementFactory map;
    private Context context;
    private CameraSource cameraSource;
    /**
     * Four rings; the array index is passed to update and selects the size factor and whether
     * stroke alpha animates.
     */
    private Ring rings[];
    private LatLng center;
    /**
     * Frame counter shared by all rings; every keyframe list is laid out against it.
     */
    private int tick;
    private Handler handler;

    public RippleOverlay(BusinessContext businessContext, LatLng center) {
        this.context = businessContext.getContext();
        this.map = businessContext.getMapCanvas();
        this.cameraSource = businessContext.getMapController();
        this.center = center;
        this.handler = new Handler(Looper.getMainLooper());
        initRings();
    }

    /**
     * 计算地图分辨率
     */
    public static double groundResolution(double latitude, double zoom) {
        // Meters per pixel: circumference / (256 * 2^zoom), scaled by cos(latitude). At zoom 10
        // and latitude 60 this is 40076000 / 262144 ≈ 152.88, times 0.5 ≈ 76.44 m per pixel.
        return (EARTH_CIRCUMFERENCE / (TILE_SIZE * Math.pow(2, zoom))) * Math.cos(latitude * Math.PI / 180);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Only the zoom is kept; the next update rescales every radius with it.
        zoom = cameraPosition.zoom;
    }

    public void start() {
        // The guard makes a second start a no-op while running, so circles are not added twice.
        if (!running) {
            running = true;

            // Circles start at radius 0 with stroke width 2 and z-index -100, so they sit below
            // map elements with a higher z-index; update sets their radius and colours.
            rings[0].circle = map.addCircle(new CircleOptions().center(center).radius(
                            0).strokeColor(rings[0].strokePaint.getColor())
                            .strokeWidth(2)
            );
            rings[0].circle.getCircle().setZIndex(-100);

            rings[1].circle = map.addCircle(new CircleOptions().center(center).radius(
                            0).strokeColor(rings[1].strokePaint.getColor())
                            .strokeWidth(2)
            );
            rings[1].circle.getCircle().setZIndex(-100);

            rings[2].circle = map.addCircle(new CircleOptions().center(center).radius(
                            0).strokeColor(rings[2].strokePaint.getColor())
                            .strokeWidth(2)
            );
            rings[2].circle.getCircle().setZIndex(-100);

            rings[3].circle = map.addCircle(new CircleOptions().center(center).radius(
                            0).strokeColor(rings[3].strokePaint.getColor())
                            .strokeWidth(2)
            );
            rings[3].circle.getCircle().setZIndex(-100);

            // Zoom is read before the first advance, so the first conversion uses the current
            // camera.
            zoom = cameraSource.getCameraPosition().zoom;
            cameraSource.addCameraChangeListener(RippleOverlay.this);
            advance();
        }
    }

    public void stop() {
        // The camera listener is removed even when the overlay is not running.
        cameraSource.removeCameraChangeListener(this);
        if (running) {
            running = false;
            // Drops any step posted by advance before the circles are cleared; update writes to
            // circle without a null check.
            handler.removeCallbacksAndMessages(null);

            for (Ring r : rings) {
                if (r.circle != null) {
                    r.circle.removeFromMap();
                    r.circle = null;
                }
            }
        }
    }

    /**
     * Multiplies every displayed radius and takes effect on the next update.
     */
    public void setRadiusScale(float radiusScale) {
        this.radiusScale = radiusScale;
    }

    private void initRings() {
        // Template paints; each ring gets copies through new Paint(paint), so it can change its
        // own alpha.
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(context.getResources().getColor(R.color.provider_map_orange));
        strokePaint.setAlpha(MIN_ALPHA);

        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(0xFF8000);
        fillPaint.setAlpha(MIN_ALPHA);

        rings = new Ring[]{
                new Ring(),
                new Ring(),
                new Ring(),
                new Ring(),
        };

        // setColor replaces the template's alpha. This literal has full alpha, while the six-digit
        // literals below have alpha 0 and are followed by setAlpha.
        rings[0].strokePaint = new Paint(strokePaint);
        rings[0].strokePaint.setColor(0xFFFA8919);
        rings[0].fillPaint = new Paint(fillPaint);

        rings[1].strokePaint = new Paint(strokePaint);
        rings[1].strokePaint.setColor(0xFA8919);
        // Rings 1 to 3 keep these stroke alphas, since update animates stroke alpha for ring 0
        // only.
        rings[1].strokePaint.setAlpha(89);
        rings[1].fillPaint = new Paint(fillPaint);

        rings[2].strokePaint = new Paint(strokePaint);
        rings[2].strokePaint.setColor(0xFA8919);
        rings[2].strokePaint.setAlpha(63);
        rings[2].fillPaint = new Paint(fillPaint);

        rings[3].strokePaint = new Paint(strokePaint);
        rings[3].strokePaint.setColor(0xFA8919);
        rings[3].strokePaint.setAlpha(38);
        rings[3].fillPaint = new Paint(fillPaint);

        initRadiusFrames();
        initAlphaFrames();
        initFillAlphaFrames();
    }

    private void initRadiusFrames() {
        // endRadius is in screen pixels: an eighth of the display width plus 30. For example, 1080
        // px wide gives 135 + 30 = 165.
        int boundWidth = context.getResources().getDisplayMetrics().widthPixels / 8;
        int endRadius = boundWidth + 30;//TODO 此处为地图上的像素大小，需转换为实际地理大小

        // 每个环先加速扩展，再匀速扩展
        rings[0].radiusFrames = new ArrayList<>();
        // During the accelerating frame, the per-tick increments a*(2t-1)/2 for t = 20 down to 1
        // add up to a*20^2/2 = endRadius; the ring then grows 1 px per tick for 145 ticks. With
        // endRadius 165, a = 330/400 = 0.825 and the first step adds about 16.09 px.
        Keyframe keyframe1 = new Keyframe();
        keyframe1.duration = 20;
        // deduce a = 2s / t^2
        keyframe1.acceleration = 2 * endRadius / (float) Math.pow(keyframe1.duration, 2);
        rings[0].radiusFrames.add(keyframe1);

        Keyframe keyframe2 = new Keyframe();
        keyframe2.duration = 145;
        keyframe2.velocity = 1f;
        rings[0].radiusFrames.add(keyframe2);

        rings[1].radiusFrames = new ArrayList<>();
        // Multipliers 4, 6 and 8 make rings 1, 2 and 3 cover 2, 3 and 4 times endRadius in 25, 30
        // and 35 ticks. Every ring's frames total 165 ticks; after that no frame matches and the
        // radius holds until the wrap.
        Keyframe keyframe21 = new Keyframe();
        keyframe21.duration = 25;
        // deduce a = 2s / t^2
        keyframe21.acceleration = 4 * endRadius / (float) Math.pow(keyframe21.duration, 2);
        rings[1].radiusFrames.add(keyframe21);

        Keyframe keyframe22 = new Keyframe();
        keyframe22.duration = 140;
        keyframe22.velocity = 1f;
        rings[1].radiusFrames.add(keyframe22);

        rings[2].radiusFrames = new ArrayList<>();
        Keyframe keyframe31 = new Keyframe();
        keyframe31.duration = 30;
        // deduce a = 2s / t^2
        keyframe31.acceleration = 6 * endRadius / (float) Math.pow(keyframe31.duration, 2);
        rings[2].radiusFrames.add(keyframe31);

        Keyframe keyframe32 = new Keyframe();
        keyframe32.duration = 135;
        keyframe32.velocity = 1f;
        rings[2].radiusFrames.add(keyframe32);

        rings[3].radiusFrames = new ArrayList<>();
        Keyframe keyframe41 = new Keyframe();
        keyframe41.duration = 35;
        // deduce a = 2s / t^2
        keyframe41.acceleration = 8 * endRadius / (float) Math.pow(keyframe41.duration, 2);
        rings[3].radiusFrames.add(keyframe41);

        Keyframe keyframe42 = new Keyframe();
        keyframe42.duration = 130;
        keyframe42.velocity = 1f;
        rings[3].radiusFrames.add(keyframe42);
    }

    /**
     * Each alpha frame moves alpha toward baseAlpha. The first two frames share a target, so alpha
     * reaches it by the end of the first and holds through the second; the last frame fades to 0
     * in 15 ticks. Totals are 165, 155, 145 and 135 ticks for rings 0 to 3.
     */
    private void initAlphaFrames() {
        rings[0].alphaFrames = new ArrayList<>();

        AlphaKeyframe alphaFrame1 = new AlphaKeyframe();
        alphaFrame1.duration = 20;
        alphaFrame1.baseAlpha = 153;
        // scale -1 flips the sign of the step from AlphaKeyframe.displacementAt, so alpha moves
        // toward baseAlpha.
        alphaFrame1.scale = -1;
        rings[0].alphaFrames.add(alphaFrame1);

        AlphaKeyframe alphaFrame2 = new AlphaKeyframe();
        alphaFrame2.duration = 130;
        alphaFrame2.baseAlpha = 153;
        alphaFrame2.scale = -1;
        rings[0].alphaFrames.add(alphaFrame2);

        AlphaKeyframe alphaFrame3 = new AlphaKeyframe();
        alphaFrame3.duration = 15;
        alphaFrame3.baseAlpha = MIN_ALPHA;
        alphaFrame3.scale = -1;
        rings[0].alphaFrames.add(alphaFrame3);

        rings[1].alphaFrames = new ArrayList<>();

        AlphaKeyframe alphaFrame21 = new AlphaKeyframe();
        alphaFrame21.duration = 25;
        alphaFrame21.baseAlpha = 178;
        alphaFrame21.scale = -1;
        rings[1].alphaFrames.add(alphaFrame21);

        AlphaKeyframe alphaFrame22 = new AlphaKeyframe();
        alphaFrame22.duration = 115;
        alphaFrame22.baseAlpha = 178;
        alphaFrame22.scale = -1;
        rings[1].alphaFrames.add(alphaFrame22);

        AlphaKeyframe alphaFrame23 = new AlphaKeyframe();
        alphaFrame23.duration = 15;
        alphaFrame23.baseAlpha = MIN_ALPHA;
        alphaFrame23.scale = -1;
        rings[1].alphaFrames.add(alphaFrame23);

        rings[2].alphaFrames = new ArrayList<>();

        AlphaKeyframe alphaFrame31 = new AlphaKeyframe();
        alphaFrame31.duration = 30;
        alphaFrame31.baseAlpha = 204;
        alphaFrame31.scale = -1;
        rings[2].alphaFrames.add(alphaFrame31);

        AlphaKeyframe alphaFrame32 = new AlphaKeyframe();
        alphaFrame32.duration = 100;
        alphaFrame32.baseAlpha = 204;
        alphaFrame32.scale = -1;
        rings[2].alphaFrames.add(alphaFrame32);

        AlphaKeyframe alphaFrame33 = new AlphaKeyframe();
        alphaFrame33.duration = 15;
        alphaFrame33.baseAlpha = MIN_ALPHA;
        alphaFrame33.scale = -1;
        rings[2].alphaFrames.add(alphaFrame33);

        rings[3].alphaFrames = new ArrayList<>();

        AlphaKeyframe alphaFrame41 = new AlphaKeyframe();
        alphaFrame41.duration = 35;
        alphaFrame41.baseAlpha = 204;
        alphaFrame41.scale = -1;
        rings[3].alphaFrames.add(alphaFrame41);

        AlphaKeyframe alphaFrame42 = new AlphaKeyframe();
        alphaFrame42.duration = 85;
        alphaFrame42.baseAlpha = 204;
        alphaFrame42.scale = -1;
        rings[3].alphaFrames.add(alphaFrame42);

        AlphaKeyframe alphaFrame43 = new AlphaKeyframe();
        alphaFrame43.duration = 15;
        alphaFrame43.baseAlpha = MIN_ALPHA;
        alphaFrame43.scale = -1;
        rings[3].alphaFrames.add(alphaFrame43);
    }

    /**
     * Fill alphas follow the same shape with much lower targets. Ring 3 gets no fill frames, so
     * update returns before setting its fill colour.
     */
    private void initFillAlphaFrames() {
        rings[0].fillAlphaFrames = new ArrayList<>();

        AlphaKeyframe alphaFrame1 = new AlphaKeyframe();
        alphaFrame1.duration = 20;
        alphaFrame1.baseAlpha = 12;
        alphaFrame1.scale = -1;
        rings[0].fillAlphaFrames.add(alphaFrame1);

        AlphaKeyframe alphaFrame2 = new AlphaKeyframe();
        alphaFrame2.duration = 130;
        alphaFrame2.baseAlpha = 12;
        alphaFrame2.scale = -1;
        rings[0].fillAlphaFrames.add(alphaFrame2);

        AlphaKeyframe alphaFrame3 = new AlphaKeyframe();
        alphaFrame3.duration = 15;
        alphaFrame3.baseAlpha = MIN_ALPHA;
        alphaFrame3.scale = -1;
        rings[0].fillAlphaFrames.add(alphaFrame3);

        rings[1].fillAlphaFrames = new ArrayList<>();

        AlphaKeyframe alphaFrame21 = new AlphaKeyframe();
        alphaFrame21.duration = 25;
        alphaFrame21.baseAlpha = 7;
        alphaFrame21.scale = -1;
        rings[1].fillAlphaFrames.add(alphaFrame21);

        AlphaKeyframe alphaFrame22 = new AlphaKeyframe();
        alphaFrame22.duration = 115;
        alphaFrame22.baseAlpha = 7;
        alphaFrame22.scale = -1;
        rings[1].fillAlphaFrames.add(alphaFrame22);

        AlphaKeyframe alphaFrame23 = new AlphaKeyframe();
        alphaFrame23.duration = 15;
        alphaFrame23.baseAlpha = MIN_ALPHA;
        alphaFrame23.scale = -1;
        rings[1].fillAlphaFrames.add(alphaFrame23);

        rings[2].fillAlphaFrames = new ArrayList<>();

        AlphaKeyframe alphaFrame31 = new AlphaKeyframe();
        alphaFrame31.duration = 30;
        alphaFrame31.baseAlpha = 2;
        alphaFrame31.scale = -1;
        rings[2].fillAlphaFrames.add(alphaFrame31);

        AlphaKeyframe alphaFrame32 = new AlphaKeyframe();
        alphaFrame32.duration = 100;
        alphaFrame32.baseAlpha = 2;
        alphaFrame32.scale = -1;
        rings[2].fillAlphaFrames.add(alphaFrame32);

        AlphaKeyframe alphaFrame33 = new AlphaKeyframe();
        alphaFrame33.duration = 15;
        alphaFrame33.baseAlpha = MIN_ALPHA;
        alphaFrame33.scale = -1;
        rings[2].fillAlphaFrames.add(alphaFrame33);
    }

    /**
     * Does nothing unless running, so a step that runs after stop changes nothing.
     */
    final void advance() {
        if (running) {
            for (int i = 0; i < rings.length; i++) {
                rings[i].update(i);
            }

            // Wraps after the step at tick 201 and restarts every radius at 0.
            if (tick > RESET_THRESHOLD) {
                tick = 0;
                for (Ring r : rings) {
                    r.reset();
                }
            } else {
                tick++;
            }

            // A new runnable is posted every step; stop cancels it through
            // removeCallbacksAndMessages(null).
            handler.postDelayed(new RippleStartupRunnable(this), 50);
        }
    }

    /**
     * One ring's paints, current pixel radius and keyframe lists; circle is null before start and
     * after stop.
     */
    class Ring {
        private Paint strokePaint;
        private Paint fillPaint;
        private float radius;
        private float spread;
        private float decay;
        private List<Keyframe> radiusFrames;
        private List<AlphaKeyframe> alphaFrames;
        private List<AlphaKeyframe> fillAlphaFrames;

        private CircleOverlay circle;

        private Ring() {
        }

        private void update(int index) {
            int step = tick;
            if (strokePaint == null || radiusFrames == null || alphaFrames == null) {
                return;
            }

            // Accumulates frame end times to find the frame covering step, and passes the ticks
            // left in it, so a frame of length D sees times D down to 1. Past the last frame
            // nothing is added.
            int duration = 0;
            for (Keyframe kf : radiusFrames) {
                duration += kf.duration;
                if (duration > step) {
                    radius += kf.displacementAt(duration - step, radius);
                    break;
                }
            }

            duration = 0;
            // Frames ending at or before step are skipped; the current frame gets duration +
            // kf.duration - step ticks remaining, which is at least 1.
            for (AlphaKeyframe kf : alphaFrames) {
                if (duration + kf.duration <= step) {
                    duration += kf.duration;
                    continue;
                }

                int color = strokePaint.getAlpha();
                // Moves alpha by (current - base) / remaining, using integer division and the sign
                // flipped by scale -1. From 255 toward 153 with 20 ticks left: 102 / 20 = 5,
                // giving 250. With 1 tick left, alpha lands exactly on base.
                int alpha = (int) kf.displacementAt(duration + kf.duration - step, color) + color;
                // 只有最内环的描边透明度随帧变化
                if (index != 0) {
                    // Rings 1 to 3 loop through their frames without changing alpha.
                    continue;
                }

                // Clamped to the 0 to 255 range setAlpha accepts.
                if (alpha > 255) {
                    strokePaint.setAlpha(MAX_ALPHA);
                } else if (alpha < 0) {
                    strokePaint.setAlpha(MIN_ALPHA);
                } else {
                    strokePaint.setAlpha(alpha);
                }
                break;
            }
            // Pixel radius times meters per pixel at the current zoom and latitude, times
            // radiusScale, times 0.7 and a ring factor of 1.4, 1.3, 1.2 or 1.1 for index 0 to 3.
            // The combined factor runs from 0.98 to 0.77.
            circle.getCircle().setRadius(radiusScale * radius * groundResolution(center.latitude, zoom) * (1 + (4 - index) * 0.1) * 0.7);
            circle.getCircle().setStrokeColor(strokePaint.getColor());

            // Ring 3 has no fill frames and stops here.
            if (fillPaint == null || fillAlphaFrames == null) {
                return;
            }

            duration = 0;
            for (AlphaKeyframe kf : fillAlphaFrames) {
                if (duration + kf.duration <= step) {
                    duration += kf.duration;
                    continue;
                }

                int color = fillPaint.getAlpha();
                int alpha = (int) kf.displacementAt(duration + kf.duration - step, color) + color;

                if (alpha > 255) {
                    fillPaint.setAlpha(MAX_ALPHA);
                } else if (alpha < 0) {
                    fillPaint.setAlpha(MIN_ALPHA);
                } else {
                    fillPaint.setAlpha(alpha);
                }
                break;
            }
            circle.getCircle().setFillColor(fillPaint.getColor());
        }

        /**
         * Only the radius restarts and the paint alphas carry over. After the first cycle, ring
         * 0's stroke therefore fades in from 0 instead of starting at full alpha.
         */
        private void reset() {
            radius = 0;
        }
    }

    /**
     * One motion segment with constant velocity and acceleration over duration ticks; scale
     * multiplies each returned step.
     */
    class Keyframe {
        protected float velocity;
        protected float acceleration;
        protected int duration;
        protected int scale = 1;

        private Keyframe() {
        }

        /**
         * Distance covered between time-1 and time under s = v*t + a*t^2/2, which equals v +
         * a*(2*time - 1)/2, times scale. update passes the ticks remaining, so with positive
         * acceleration the steps shrink toward the end of the frame.
         */
        protected float displacementAt(int time, float start) {
            float velocity0 = this.velocity;
            float acceleration0 = this.acceleration;
            float position0 = velocity0 * (time) + (acceleration0 * (time) * (time)) / 2;
            float position1 = velocity0 * (time - 1) + (acceleration0 * (time - 1) * (time - 1)) / 2;
            return (position0 - position1) * scale;
        }
    }

    /**
     * Reuses the base formula with zero acceleration and a velocity recomputed from the current
     * alpha on each call.
     */
    class AlphaKeyframe extends Keyframe {
        private int baseAlpha;

        private AlphaKeyframe() {
            super();
        }

        @Override
        protected float displacementAt(int time, float start) {
            // Integer division truncates toward zero; update always passes time of at least 1, so
            // the division cannot be by zero.
            velocity = ((int) start - baseAlpha) / time;
            return super.displacementAt(time, start);
        }
    }
}
