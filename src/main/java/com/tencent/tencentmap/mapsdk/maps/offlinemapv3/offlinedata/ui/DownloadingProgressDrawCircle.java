/*
 * Custom view that draws a ring with a progress arc, plus a centred right-pointing triangle or a
 * square. setAngle turns a 0–1 fraction into the arc's sweep, and setRunning picks which shape is
 * drawn. Neither setter redraws the view, so a change shows on the next draw. The colour, the two
 * stroke widths and a radius inset are read from resources once, in every constructor.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.tencentmap.mapsdk.R;

public class DownloadingProgressDrawCircle extends View {

    private Paint paint;

    /**
     * Sweep of the progress arc in degrees, from 0 to 360, as set by setAngle.
     */
    private float angle = 0;

    private Path path;

    private float outerStrokeWidth;

    private float innerStrokeWidth;

    /**
     * Inset taken from half the smaller side, so the outer stroke stays inside the view bounds.
     */
    private float radiusAdjust;

    private boolean running = false;

    public DownloadingProgressDrawCircle(Context context) {
        super(context);
        initResources(context);
    }

    public DownloadingProgressDrawCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }

    public DownloadingProgressDrawCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    private void initResources(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.tencentmapsdk_offline_blue));
        paint.setAntiAlias(true);
        path = new Path();
        outerStrokeWidth = getResources().getDimension(
                R.dimen.tencentmapsdk_offline_outer_circle_stroke_width);
        innerStrokeWidth = getResources().getDimension(
                R.dimen.tencentmapsdk_offline_inner_circle_stroke_width);
        radiusAdjust = getResources().getDimension(R.dimen.tencentmapsdk_offline_radius_adjust);
    }

    /**
     * Input outside 0–1 is clamped first. For example, 1.4 becomes 1.0 and gives 360 degrees, and
     * 0.25 gives 90 degrees.
     */
    public void setAngle(float angle) {
        if (angle > 1.0f) angle = 1.0f;
        else if (angle < 0.0f) angle = 0.0f;
        this.angle = 360.0f * angle;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = this.getWidth() / 2;
        int centerY = this.getHeight() / 2;
        // Example: a 100×80 view gives a centre of (50, 40) and a radius of 40, before
        // radiusAdjust is subtracted.
        int radius = Math.min(centerX, centerY);

        float myOuterStrokeWidth = outerStrokeWidth;
        float myInnerStrokeWidth = innerStrokeWidth;

        float outRadius = radius - radiusAdjust;
        // The arc's centre line sits half an inner stroke inside the outer ring, so the two
        // strokes line up on the inside edge.
        float inRadius = outRadius - myInnerStrokeWidth / 2;
        float trangleSide = outRadius / 4f;
        float squareSide = outRadius / 3f;

        // draw outer circle
        paint.setStrokeWidth(myOuterStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF(centerX - inRadius, centerY - inRadius, centerX + inRadius,
                centerY + inRadius);
        canvas.drawCircle(centerX, centerY, outRadius, paint);

        // draw processing inner circle
        paint.setStrokeWidth(myInnerStrokeWidth);
        // Android measures angles clockwise from three o'clock, so a start of 270° is the top and
        // progress grows clockwise from twelve o'clock.
        canvas.drawArc(oval, 270.0f, angle, false, paint);

        // draw triange or square
        paint.setStyle(Paint.Style.FILL);
        if (this.running) {// 是triangle
            path.reset();
            // With t = trangleSide, the vertices (−t, ±1.732t) and (2t, 0) form an equilateral
            // triangle. It has circumradius 2t, its centroid on the view centre, and it points
            // right.
            path.moveTo(centerX - trangleSide, centerY
                    + 1.732f * trangleSide);
            path.lineTo(centerX - trangleSide, centerY
                    - 1.732f * trangleSide);
            path.lineTo(centerX + 2 * trangleSide, centerY);
            canvas.drawPath(path, paint);
        } else {// 是square
            // squareSide is half the square's side, so the square is two thirds of outRadius wide.
            canvas.drawRect(centerX - squareSide, centerY - squareSide, centerX + squareSide,
                    centerY + squareSide, paint);
        }

    }

}
