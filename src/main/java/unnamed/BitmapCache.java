/*
 * Thin facade over an ImageStore whose CacheConfig links back to this object and supplies the disk
 * cache, memory size and WebP decoding.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapCache {
	private ImageStore cache;
	
	public BitmapCache(DiskCache diskCache, int maxSize) {
		cache = new ImageStore(new CacheConfig(this, diskCache, maxSize));
	}
	
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}
	
	public Bitmap putBitmap(String url, byte[] data) {
		return cache.put(url, data);
	}
	
	public void clear() {
		cache.clear();
	}
}
