/*
 * Implements a bitmap pool that keeps nothing. put returns false, so the caller keeps ownership of
 * the bitmap. get and getDirty return null, so the caller must allocate its own bitmap. The size
 * reports zero, and the memory calls have no effect.
 */
package unnamed;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class NoOpBitmapPool implements BitmapPool {
  @Override
  public int getMaxSize() {
    return 0;
  }

  @Override
  public void setSizeMultiplier(float sizeMultiplier) {
    // Do nothing.
  }

  @Override
  public boolean put(Bitmap bitmap) {
    return false;
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    return null;
  }

  @Override
  public Bitmap getDirty(int width, int height, Bitmap.Config config) {
    return null;
  }

  @Override
  public void clearMemory() {
    // Do nothing.
  }

  @Override
  public void trimMemory(int level) {
    // Do nothing.
  }
}
