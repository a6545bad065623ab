/*
 * Background job for one URL that returns when the URL is empty or the tiered cache already yields
 * a bitmap from memory or disk, and otherwise asks the owner's Downloader to download it.
 */
package unnamed;

import android.os.AsyncTask;

class CameraPreloadTask extends AsyncTask<Void, Void, Void> {
	final CameraIconLoader owner;
	final String url;
	
	CameraPreloadTask(CameraIconLoader owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		
		// 如果存在图片
		if (owner.cache.getOrDecode(url) != null) {
			return null;
		}

		owner.downloader.download(url);
		return null;
	}
}
