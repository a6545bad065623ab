/*
 * Supplies ImageStore with its disk cache, memory cache size, an on-disk file name for each key
 * and a WebP-to-Bitmap decoder.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

class CacheConfig implements ImageStore.Config {
	final BitmapCache owner;
	
	final DiskCache diskCache;
	final int maxSize;
	
	CacheConfig(BitmapCache owner, DiskCache diskCache, int maxSize) {
		this.owner = owner;
		this.diskCache = diskCache;
		this.maxSize = maxSize;
	}

	@Override
	public DiskCache getDiskCache() {
		return diskCache;
	}

	@Override
	public int getMemoryCacheSize() {
		return maxSize;
	}

	@Override
	public String getFileName(String key) {
		// Keeps only the text after the last slash and appends .dat, so a/b/c.webp becomes
		// c.webp.dat, and a key with no slash keeps all its text.
		String filename = key.substring(key.lastIndexOf('/') + 1);
		filename += ".dat";
		return filename;
	}

	@Override
	public Bitmap decode(byte[] data) {
		try {
			int[] w = new int[] {0};
			int[] h = new int[] {0};
			
			byte[] bytes = com.google.webp.WebpDecoder.decode(data, data.length, w, h);
			if (bytes == null || bytes.length == 0) {
				return null;
			}
			
			// Each group of four decoded bytes becomes one big-endian int pixel.
			int[] pixels = new int[bytes.length / 4];
			ByteBuffer.wrap(bytes).asIntBuffer().get(pixels);
			
			return Bitmap.createBitmap(pixels, w[0], h[0], Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
		}
		
		return null;
	}

}
