/*
 * Pools Bitmaps by exact width, height and config. put and get each take a key from a KeyPool,
 * fill it with those three values and pass it to a GroupedMap that holds the bitmaps; keys that
 * differ in any of the three are unequal. removeLast defers to the map, sizes come from Glide's
 * byte-size utility, and the keyString methods share one bracketed format such as [100x50],
 * ARGB_8888.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

class BitmapAttributeStrategy implements PoolStrategy {
    private final KeyPool keyPool = new KeyPool();
    private final GroupedMap<BitmapKey, Bitmap> cache = new GroupedMap<BitmapKey, Bitmap>();

    @Override
    public void put(Bitmap bitmap) {
        // The key is filled with this bitmap's own dimensions and config, so a later get with the
        // same three values builds an equal key.
        BitmapKey key = keyPool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        cache.put(key, bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        BitmapKey key = keyPool.get(width, height, config);
        return cache.get(key);
    }

    @Override
    public Bitmap removeLast() {
        return cache.removeLast();
    }

    @Override
    public String keyString(Bitmap bitmap) {
        return describeBitmap(bitmap);
    }

    @Override
    public String keyString(int width, int height, Bitmap.Config config) {
        return describeSize(width, height, config);
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public String toString() {
        return "AttributeStrategy:\n  " + cache;
    }

    private static String describeBitmap(Bitmap bitmap) {
        return describeSize(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    private static String describeSize(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    static class BitmapKey implements Poolable {
        private final KeyPool pool;
        private int width;
        private int height;
        private Bitmap.Config config;

        public BitmapKey(KeyPool pool) {
            this.pool = pool;
        }

        public void set(int width, int height, Bitmap.Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof BitmapKey)) {
                return false;
            }
            BitmapKey other = (BitmapKey) o;
            return width == other.width && height == other.height && config == other.config;
        }

        @Override
        public int hashCode() {
            // For 100x50 with a null config: 31*100+50 = 3150, then 31*3150+0 = 97650; a non-null
            // config adds its own hash instead of 0.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + (config != null ? config.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return describeSize(width, height, config);
        }

        @Override
        public void recycle() {
            // Hands this key back to the pool given at construction, which is the pool whose
            // create made it.
            pool.release(this);
        }
    }

    static class KeyPool extends ObjectPool {
        public BitmapKey get(int width, int height, Bitmap.Config config) {
            // The cast relies on create in this class returning BitmapKey entries.
            BitmapKey result = (BitmapKey) acquire();
            result.set(width, height, config);
            return result;
        }

        protected BitmapKey newEntry() {
            return new BitmapKey(this);
        }

        @Override
        protected Poolable create() {
            return newEntry();
        }
    }
}
