/*
 * Rescales bitmaps by screen density. init stores 320/dpi and 480/dpi as static divisors, and each
 * scale method divides both sides of the bitmap by one of them. A null bitmap, or a factor still
 * at 1.0, returns the input unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap大小适配器。以320 dpi或480 dpi为基准，按屏幕密度缩放Bitmap。
 */
public class BitmapScaler {

	private static float w = 1.0F;
	private static float h = 1.0F;

	/**
	 * 初始化，根据屏幕密度计算缩放比例。
	 */
	public static void init(Context c) {
		// A factor is only computed while it is still 1.0. At exactly 320 dpi, w stays 1.0 and
		// scaleByWidth skips scaling.
		if (w == 1.0F) {
			w = 320.0F / c.getResources().getDisplayMetrics().densityDpi;
		}

		if (h == 1.0F) {
			h = 480.0F / c.getResources().getDisplayMetrics().densityDpi;
		}
	}

	/**
	 * 以320 dpi为基准缩放。
	 */
	public static Bitmap scaleByWidth(Bitmap source) {
		if (source != null && w != 1.0F) {
			float width = source.getWidth();
			float height = source.getHeight();
			// Example: at 480 dpi w is 0.667, so a 90x60 bitmap becomes 135x90; the int casts drop
			// any fractions.
			source = Bitmap.createScaledBitmap(source, (int) (width / w),
					(int) (height / w), true);

		}
		return source;
	}

	/**
	 * 以480 dpi为基准缩放。
	 */
	public static Bitmap scaleByHeight(Bitmap source) {
		if (source != null && h != 1.0F) {
			float width = source.getWidth();
			float height = source.getHeight();
			source = Bitmap.createScaledBitmap(source, (int) (width / h),
					(int) (height / h), true);

		}
		return source;
	}

}
