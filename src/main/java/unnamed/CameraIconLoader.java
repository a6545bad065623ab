/*
 * Loads camera icons as WebP images through a memory LRU of decoded bitmaps backed by a disk cache
 * of raw bytes. preloadAll starts CameraPreloadTasks, which try getOrDecode and otherwise ask the
 * Downloader. The Downloader gets bytes from fetch and hands them to onDownloadComplete for
 * decodeAndStore. getIcon reads only memory, so an icon appears only after a preload has decoded
 * it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class CameraIconLoader implements UrlFetcher, DownloadListener {
	private NavConfig2 context;
	
	TieredCache cache;
	Downloader downloader;
	
	public CameraIconLoader(NavConfig2 context, int cacheSize) {
		this.context = context;

		downloader = new Downloader();
		downloader.setFetcher(this);
		downloader.setListener(this);
		
		cache = new TieredCache(cacheSize);
	}

	
	/**
	 * Starts one task per URL from the front of the list until preloadCount tasks have started,
	 * e.g. 5 URLs with preloadCount 2 start the first two; a count of zero or less starts none.
	 */
	public void preloadAll(ArrayList<String> urls, int preloadCount) {
		if (urls == null || urls.size() == 0) {
			return;
		}
		
		for (int i = 0, n = 0; i < urls.size(); i++) {
			String url = urls.get(i);

			if (n < preloadCount) {
				preloadAsync(url);
				n++;
			}
			
			if (n >= preloadCount) {
				break;
			}
		}
	}
	
	public Bitmap getIcon(String key) {
		if (StringUtils.isEmpty(key)) {
			return null;
		}
		return cache.getMemoryBitmap(key);
	}
	
	@Override
	public void onDownloadStart(String url) {

	}

	@Override
	public void onDownloadComplete(String url, byte[] data) {
		if (data == null) {
			return;
		}
		cache.decodeAndStore(url, data);
	}

	@Override
	public void onDownloadFailed(String error) {

	}

	@Override
	public byte[] fetch(String url) {
		try {
			return context.getHttpClient().get(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private void preloadAsync(String url) {
		new CameraPreloadTask(this, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Memory LRU of bitmaps keyed by URL over a disk cache of WebP bytes in a camerawebp folder;
	 * public methods lock this instance, so one decode blocks other lookups.
	 */
	public class TieredCache {
		private android.util.LruCache<String, Bitmap> memory;
		private DiskCache disk;
		
		public TieredCache(int maxSize) {
			// With the default sizeOf, maxSize counts bitmaps, not bytes.
			memory = new android.util.LruCache<String, Bitmap>(maxSize);
			disk = new DiskCache(ContextProvider.get(android.app.Application.class), new java.io.File(context.getCacheDir() + "/camerawebp"), 50 * 1024 * 1024);
		}
		
		public synchronized Bitmap getMemoryBitmap(String key) {
			if (key == null) {
				return null;
			}
			return memory.get(key);
		}
		
		public synchronized Bitmap getOrDecode(String url) {
			// Lookup order is memory, then disk, and the network is never used here, so null tells
			// the caller to download.
			Bitmap bitmap = getMemoryBitmap(url);
			if (bitmap != null) {
				return bitmap;
			}
			
			byte[] data = readDisk(url);
			if (data == null) {
				return null;
			}
			
			// 解码
			int[] w = new int[] {0};
			int[] h = new int[] {0};
			
			byte[] rgba = com.google.webp.WebpDecoder.decode(data, data.length, w, h);
			if (rgba == null || rgba.length == 0) {
				return null;
			}
			
			// Four decoded bytes make one int pixel, which createBitmap reads as ARGB_8888.
			int[] pixels = new int[rgba.length / 4];
			ByteBuffer.wrap(rgba).asIntBuffer().get(pixels);
			
			bitmap = Bitmap.createBitmap(pixels, w[0], h[0], Bitmap.Config.ARGB_8888);
			
			if (bitmap != null) {
				// Bitmaps rebuilt from disk are promoted to memory; the disk copy is left as is.
				memory.put(url, bitmap);
			}
			
			return bitmap;
		}

		public synchronized Bitmap decodeAndStore(String url, byte[] data) {
			Bitmap bitmap = getMemoryBitmap(url);
			if (bitmap != null) {
				return bitmap;
			}
			
			// 解码
			int[] w = new int[] {0};
			int[] h = new int[] {0};
			
			byte[] rgba = com.google.webp.WebpDecoder.decode(data, data.length, w, h);
			if (rgba == null || rgba.length == 0) {
				return null;
			}
			
			int[] pixels = new int[rgba.length / 4];
			ByteBuffer.wrap(rgba).asIntBuffer().get(pixels);
			
			bitmap = Bitmap.createBitmap(pixels, w[0], h[0], Bitmap.Config.ARGB_8888);
			
			// Memory is filled before disk, and disk is written only after decoding succeeded, so
			// bytes that fail to decode are not cached.
			if (bitmap == null) {
				return null;
			}
			
			// 缓存bitmap
			memory.put(url, bitmap);
			
			// 生成文件名
			String filename = toFileName(url);
			
			// webp数据写磁盘
			disk.put(filename, data);
			
			return bitmap;
		}
		
		/**
		 * Takes the text after the last slash, cuts it at its first dot and appends .dat, e.g.
		 * a/b/icon.v2.webp becomes icon.dat; CacheConfig.getFileName keeps the dots instead.
		 */
		private String toFileName(String url) {
			String filename = url.substring(url.lastIndexOf('/') + 1);
			int startIndex = filename.indexOf(".");
			if (startIndex >= 0) {
				filename = filename.substring(0, startIndex);
			}
			
			filename += ".dat";
			return filename;
		}

		/**
		 * Reads the whole disk entry in 1 KB chunks and closes the stream it opened; it returns
		 * null when the entry is absent or after printing a read error.
		 */
		private byte[] readDisk(String url) {
			byte[] bytes = null;
			String filename = toFileName(url);

			InputStream stream = disk.get(filename);
			if (stream != null) {
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					
					byte[] buffer = new byte[1024];
					int total = 0;
					while ((total = stream.read(buffer)) != -1) {
					    out.write(buffer, 0, total);
					}
					bytes = out.toByteArray();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			return bytes;
		}
	}
}
