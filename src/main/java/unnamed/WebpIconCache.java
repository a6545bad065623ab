/*
 * IconCache backed by a BitmapCache with memory size 6 over a disk cache in an enlargewebp folder.
 * preload runs one IconPreloadTask at a time, and its downloads return through fetch and
 * onDownloadComplete. The bytes are stored under the URL without its ?type=hwebp suffix, so
 * getIcon finds them by the plain request URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class WebpIconCache implements IconCache, UrlFetcher, DownloadListener {
	
	private NavConfig2 context;
	
	private BitmapCache memoryCache;
	Downloader downloader;
	AsyncTask<Void, Void, Void> preloadTask;
	
	public WebpIconCache(NavConfig2 context) {
		this.context = context;

		downloader = new Downloader();
		downloader.setFetcher(this);
		downloader.setListener(this);

		memoryCache = new BitmapCache(new DiskCache(ContextProvider.get(android.app.Application.class), new java.io.File(context.getCacheDir() + "/enlargewebp"), 50 * 1024 * 1024), 6);
	}
	
	

	@Override
	public byte[] fetch(String path) {
		try {
			return context.getHttpClient().get(path);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public void onDownloadStart(String url) {
		
	}

	@Override
	public void onDownloadComplete(String url, byte[] data) {
		if (data == null) {
			return;
		}
		
		// 移除webp格式后缀
		String webpurl = url.substring(0, url.indexOf("?type=hwebp"));	
		memoryCache.putBitmap(webpurl, data);
	}

	@Override
	public void onDownloadFailed(String url) {
		
	}



	@Override
	public synchronized void preload(IconRequest[] icons) {
		// 存在预加载任务时忽略新的图片请求
		if (preloadTask != null) {
			return;
		}
		// A batch that arrives while one is running is dropped, not queued; the task clears
		// preloadTask itself when it finishes.
		preloadTask = new IconPreloadTask(this, icons);
		preloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public synchronized Bitmap getIcon(IconRequest icon) {
		if (StringUtils.isEmpty(icon.url)) {
			return null;
		}
		
		return memoryCache.getBitmap(icon.url);
	}

	@Override
	public synchronized void clear() {
		// After clear the downloader is null, so this instance should not preload again;
		// RouteIconPreloader drops it and builds a new one.
		if (preloadTask != null) {
			preloadTask.cancel(true);
			preloadTask = null;
		}
		
		if (downloader != null) {
			downloader.release();
			downloader = null;
		}
		
		memoryCache.clear();
	}
}
