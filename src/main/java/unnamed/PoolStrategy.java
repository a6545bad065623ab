package unnamed;

import android.graphics.Bitmap;

/**
 * How a bitmap pool groups its bitmaps: which stored bitmap answers a request, and which goes
 * first when the pool shrinks.
 */
interface PoolStrategy {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String keyString(Bitmap bitmap);

    String keyString(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);
}
