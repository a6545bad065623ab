package unnamed;

import android.graphics.Bitmap;

/**
 * An interface for a pool that allows users to reuse {@link android.graphics.Bitmap} objects.
 */
public interface BitmapPool {
  /**
   * Returns the size of the pool.
   */
  int getSize();

  /**
   * Sets a multiplier for the allowable memory consumption of the pool.
   * @param sizeMultiplier The size of the bitmap pool relative to its default size.
   */
  void setSizeMultiplier(float sizeMultiplier);

  /**
   * Adds the given Bitmap to the pool if it is suitable to be re-used.
   *
   * @param bitmap The Bitmap to try to add.
   * @return True if the pool added the Bitmap.
   */
  boolean put(Bitmap bitmap);

  /**
   * Returns a Bitmap of the given width, height and {@link android.graphics.Bitmap.Config} that may
   * or may not contain pixel data from previous uses.
   *
   * @param width The ideal width of the Bitmap.
   * @param height The ideal height of the Bitmap.
   * @param config The ideal {@link android.graphics.Bitmap.Config} of the Bitmap.
   */
  Bitmap getDirty(int width, int height, Bitmap.Config config);

  /**
   * Returns a Bitmap of the given dimensions and Bitmap.Config, or {@code null}.
   *
   * @param width The width of the requested Bitmap.
   * @param height The height of the requested Bitmap.
   * @param config The {@link android.graphics.Bitmap.Config} of the requested {@link
   *               android.graphics.Bitmap}.
   */
  Bitmap get(int width, int height, Bitmap.Config config);

  /**
   * Clears the cache.
   */
  void clearMemory();

  /**
   * Lets the pool give back memory for the given level. The meaning of the level is left to each
   * implementation, and NoOpBitmapPool ignores it. Callers should not rely on any particular
   * number of bitmaps remaining afterwards.
   */
  void trimMemory(int level);
}
