/*
 * Image transformation that redraws a bitmap with rounded corners of a fixed radius, converting dp
 * to pixels with the system display density.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // For example, the default 4 dp at density 2.0 gives a radius of 8 px.
        radius = (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The result has the source's width and height, not the requested output size.
        return roundBitmap(pool, toTransform);
    }

    private Bitmap roundBitmap(BitmapPool mBitmapPool, Bitmap source) {
        if (source == null) return null;

        // A pooled ARGB_8888 bitmap of the same size is reused when one is available; otherwise a
        // new one is made. The source is drawn as a clamped shader inside a rounded rectangle, so
        // only that shape is painted.
        Bitmap result = mBitmapPool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded radius is part of the cache id, so 4 dp at density 2.0 gives the class name
        // followed by 8, and different radii are cached separately.
        return getClass().getName() + Math.round(radius);
    }
}
