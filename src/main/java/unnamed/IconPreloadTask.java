/*
 * Downloads each request that is non-empty and not already cached, with a ?type=hwebp suffix, then
 * clears the owner's preloadTask so a new batch can start.
 */
package unnamed;

import android.os.AsyncTask;

class IconPreloadTask extends AsyncTask<Void, Void, Void> {
	final WebpIconCache owner;
	final IconRequest[] requests;
	
	IconPreloadTask(WebpIconCache owner, IconRequest[] requests) {
		this.owner = owner;
		this.requests = requests;
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (IconRequest icon : requests) {
			if (icon == null || StringUtils.isEmpty(icon.url)) {
				continue;
			}
			
			if (owner.getIcon(icon) != null) {
				continue;
			}
			
			owner.downloader.download(icon.url + "?type=hwebp");
		}
		
		owner.preloadTask = null;
		return null;
	}
}
