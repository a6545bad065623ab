/*
 * Glide DiskCache.Factory that returns the same DiskCache instance on every build call.
 */
package unnamed;

import com.bumptech.glide.load.engine.cache.DiskCache;

class SessionHolder implements DiskCache.Factory {
	final ImageLoaderBuilder owner;
	final DiskCache session;
	
	SessionHolder(ImageLoaderBuilder owner, DiskCache session) {
		this.owner = owner;
		this.session = session;
	}

	@Override
	public DiskCache build() {
		return session;
	}

}
