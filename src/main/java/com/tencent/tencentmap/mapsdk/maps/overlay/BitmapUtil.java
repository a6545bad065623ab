/*
 * Builds ARGB_8888 bitmaps: a snapshot of a View, exact or resized copies of a bitmap, and a
 * bitmap of rendered text, plus a debug description string. Every allocation goes through
 * createBitmapSafe, which retries once on OutOfMemoryError and then gives null, so each creating
 * method can return null. Plain copies draw with the shared anti-aliased paint.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

public class BitmapUtil{

    /**
     * describeBitmap uses the length of this name to cut that many leading characters from
     * Bitmap.toString().
     */
    private static final String bitmapClassName = Bitmap.class.getCanonicalName();
    protected static Paint paint = new Paint();

    static{
		paint.setAntiAlias(true);
	}

    public static Bitmap captureView(final View view){
        if(view != null){
            // UNSPECIFIED lets the view pick its own size with no parent limit; it is then laid
            // out at that size so the drawing cache has real dimensions.
            view.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            view.layout(0, 0, view.getMeasuredWidth(), view
                    .getMeasuredHeight());

            view.setDrawingCacheEnabled(true);

            try{
                view.buildDrawingCache();
                // The cache is copied because destroyDrawingCache releases it; the returned copy
                // outlives it.
                Bitmap bitmap = copyBitmap(view
                        .getDrawingCache());
                view.destroyDrawingCache();

                return bitmap;
            }catch(NullPointerException ex){
            }
        }

        return null;
    }
    public static Bitmap copyBitmap(Bitmap oriBitmap){
        return ((oriBitmap == null) || oriBitmap.isRecycled()) ? null :
                copyBitmapWithSize(oriBitmap, oriBitmap.getWidth(),
                        oriBitmap.getHeight());
    }

    /**
     * The source is drawn at the origin without scaling, so a larger target leaves a transparent
     * margin and a smaller one crops. Copying 100x50 into 60x60 keeps the top-left 60x50 and
     * leaves the bottom 10 rows clear.
     */
    public static Bitmap copyBitmapWithSize(Bitmap oriBitmap, int width,
                                               int height){
        Bitmap bitmap = null;

        if((oriBitmap != null) && !oriBitmap.isRecycled()){
            if((width < 1) || (height < 1)){
                ;
            }else{
                bitmap = createBitmapSafe(width, height,
                        Bitmap.Config.ARGB_8888);

                if(bitmap != null){
                    Canvas canvas = new Canvas(bitmap);

                    // Clears to fully transparent so uncovered areas don't hold leftover pixel
                    // data.
                    bitmap.eraseColor(0);
                    canvas.drawBitmap(oriBitmap, 0, 0, paint);
                }
            }
        }

        return bitmap;
    }

    /**
     * 将图片绘制到指定大小的新图片上，宽高最大为2048
     * @param oriBitmap
     * @param context
     * @param width
     * @param height
     * @return Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap oriBitmap,
                                                Context context,
                                                int width, int height){
        Bitmap newBitmap = null;

        if((oriBitmap == null) || oriBitmap.isRecycled()){
            ;
        }else if((width < 1) || (height < 1)){
            ;
        }else {
            // Each side is clamped on its own: 3000x500 gives 2048x500, and the source is
            // stretched to that, so the aspect ratio can change.
            if (width > 2048) width = 2048;
            if (height > 2048) height = 2048;

            newBitmap = createBitmapSafe(width, height,
                    Bitmap.Config.ARGB_8888);



            if (newBitmap == null){
                ;
            }else{


                newBitmap.eraseColor(0);

                Canvas canvas = new Canvas(newBitmap);
                Drawable drawable = new BitmapDrawable(context
                        .getResources(), oriBitmap);

                // The bounds make the drawable stretch the source to fill the whole new bitmap.
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
        }

        return newBitmap;
    }

    /**
     * Joins the trimmed toString, hash code, width, height, row bytes and the centre pixel with
     * "@"; a 200x100 bitmap samples the pixel at (100, 50).
     */
    public static String describeBitmap(Bitmap bitmap){
        if(null == bitmap){
            return "";
        }else{
            StringBuilder builder = new StringBuilder(bitmap.toString());

            builder.replace(0, bitmapClassName.length(), "");

            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();

            return builder.append("@").append(bitmap.hashCode()).append("@")
                    .append(bmpWidth).append("@").append(bmpHeight).append("@")
                    .append(bitmap.getRowBytes()).append("@")
                    .append(bitmap.getPixel(bmpWidth / 2, bmpHeight / 2))
                    .toString();
        }
    }



    public static Bitmap textToBitmap(String text, int fontSize){

        Rect r = new Rect();

        int style = Paint.ANTI_ALIAS_FLAG|Paint.LINEAR_TEXT_FLAG;

        TextPaint textPaint = new TextPaint(style);
        textPaint.setStyle(Paint.Style.FILL);
        // Half-transparent black text.
        textPaint.setColor(0x80000000);
        textPaint.setTextSize(fontSize);
        textPaint.getTextBounds(text, 0, text.length(), r);
        if(r.width() < 1){
            return null;
        }

        // The layout is 1.2 times the measured width so the text does not wrap: bounds of 100 give
        // 120. The bitmap keeps only r.width(). Empty text gives width 0, for which
        // null is returned above.
        StaticLayout measuredTextLayout = new StaticLayout(text, textPaint, (int)Math.round(1.2*r.width()),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        // The width comes from the text bounds and the height from the layout, so line spacing is
        // included vertically.
        Bitmap textBitmap = createBitmapSafe(r.width(), measuredTextLayout.getHeight(), Bitmap.Config.ARGB_8888);

        if(textBitmap == null){
            return null;
        }
        Canvas canvas = new Canvas(textBitmap);

        Paint bgPaint = new Paint(style);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(0x00000000);
        canvas.drawPaint(bgPaint);

        canvas.save();
        canvas.translate(0, 0);
        measuredTextLayout.draw(canvas);
        canvas.restore();

        return textBitmap;

    }

    /**
     * Built without Resources, so unlike the drawable in scaleBitmap it does not take the display
     * density from them.
     */
    public static Drawable toDrawable(Bitmap bitmap){
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        return bitmapDrawable;
    }
    
    // 内存不足时再尝试一次，仍失败则返回null
    private static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config){
    	Bitmap bitmap = null;
    	try {
			bitmap = Bitmap.createBitmap(width, height, config);
		} catch (OutOfMemoryError e) {
			try {
				bitmap = Bitmap.createBitmap(width, height, config); 
			} catch (OutOfMemoryError e2) {
			}
		}
    	
    	return bitmap;
    }

}
