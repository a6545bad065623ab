package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

/**
 * The image disk cache GlideInitializer gives ImageLoaderBuilder: Glide's LRU disk cache, in the
 * app's cache dir, with Glide's default folder name and size.
 */
public class ImageDiskCacheFactory extends DiskLruCacheWrapper {
    final ImageLoaderModule owner;

    public ImageDiskCacheFactory(ImageLoaderModule owner, Context context) {
        super(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR),
                DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
        this.owner = owner;
    }
}
