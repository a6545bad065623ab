/*
 * ImageView that draws its drawable clipped to an oval with an optional ring border read from XML
 * attributes. Each onDraw stretches the drawable over an offscreen layer, keeps only the pixels
 * under a cached oval mask bitmap, then strokes the border on top. The mask is rebuilt when the
 * view size changes and released on detach.
 */
package com.didichuxing.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Android圆形ImageView
 */
public class CircularImageView extends ImageView {

    /**
     * 边框线在外侧的类型
     */
    public static final int BORDER_OUTSIDE = 0;
    /**
     * 边框线在内侧的类型
     */
    public static final int BORDER_INSIDE = 1;

    /**
     * 边框线的尺寸
     */
    private final int borderSize;
    private final int borderColor;

    /**
     * 边框线的类型
     */
    private int borderType;

    private final Paint borderPaint;
    /** 图形遮罩**/
    private final Paint maskPaint;
    /** 前景图片上的paint**/
    private final Paint imagePaint;

    /** 遮罩图像**/
    private Bitmap bitmap;

    public CircularImageView(final Context context) {
        this(context, null);
    }

    public CircularImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // One density-independent pixel, truncated: density 1.5 gives 1 px, density 3.0 gives 3
        // px.
        final int defaultSize = (int) context.getResources().getDisplayMetrics().density;

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView);
        borderColor = a.getColor(R.styleable.CircularImageView_circularImageViewBorderColor, 0xffffffff);
        borderSize = a.getDimensionPixelOffset(R.styleable.CircularImageView_circularImageViewBorderSize, defaultSize);
        borderType = a.getInt(R.styleable.CircularImageView_circularImageViewBorderType, BORDER_INSIDE);
        a.recycle();

        this.maskPaint = new Paint();
        this.maskPaint.setAntiAlias(true);

        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStrokeWidth(borderSize);

        this.imagePaint = new Paint();
        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setFilterBitmap(false);
        // DST_IN keeps the drawable already in the layer only where the mask is opaque.
        this.imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onDraw(final Canvas canvas) {
        final Drawable drawable = getDrawable();
        // super.onDraw is never called, so scaleType and the image matrix do not apply; a missing
        // or nine-patch drawable draws nothing at all.
        if (drawable == null || drawable instanceof NinePatchDrawable) {
            return;
        }

        final int w = getWidth();
        final int h = getHeight();

        // The offscreen layer confines DST_IN to the drawable's pixels; restoreToCount composites
        // it back.
        final int count = canvas.saveLayer(0, 0, w, h, maskPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        // The mask is rebuilt after it is recycled or when the drawn size changes.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = createMask(w, h);
        }
        canvas.drawBitmap(bitmap, 0, 0, imagePaint);
        canvas.restoreToCount(count);
        // Drawn after the layer is restored, so the mask does not clip the border.
        drawBorder(canvas, w, h);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDetachedFromWindow();
    }

    public int getBorderSize() {
        return borderSize;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getmBorderType() {
        return borderType;
    }

    /** 绘制边框**/
    private void drawBorder(final Canvas canvas, final int w, final int h) {
        if (borderSize > 0) {
            // Shift binds looser than minus, so the radius is (w - borderSize) / 2: w 100 and
            // borderSize 4 give 48, the stroke spanning 46 to 50. Only width sets it.
            canvas.drawCircle((w >> 1), (h >> 1), (w - borderSize >> 1), borderPaint);
        }
    }

    /** 创建圆形遮罩图像**/
    public Bitmap createMask(final int w, final int h) {
        final Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(mask);
        // Half the border width, at least 1: borderSize 4 gives 2, and 0 or 1 give 1.
        final int b = borderSize > 1 ? borderSize >> 1 : 1;

        RectF bs = null;
        if (borderType == BORDER_INSIDE) {
            // Inset by 2b: w 100 and borderSize 4 give an oval from 4 to 96, radius 46, meeting
            // the stroke's inner edge.
            bs = new RectF(2 * b, 2 * b, w - 2 * b, h - 2 * b);
        } else {
            bs = new RectF(0, 0, w, h);
        }
        // maskPaint keeps Paint's default opaque black, so only the oval is opaque.
        canvas.drawOval(bs, maskPaint);

        return mask;
    }
}
