/*
 * Builder that collects optional Glide components through chained setters and, in build, fills
 * each one left null with a default before creating an Engine and the ImageLoader. Field names do
 * not follow their types: memoryCache holds the BitmapPool, bitmapPool holds the MemoryCache, and
 * errorListener holds the DiskCache.Factory. Defaults are chosen in dependency order, because the
 * default Engine needs the MemoryCache, the disk cache factory and both executors already in
 * place.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import java.util.concurrent.ExecutorService;

public class ImageLoaderBuilder {
    private final Context context;
    private ExecutorService sourceExecutor;
    private ExecutorService diskExecutor;
    private MemoryCache bitmapPool;
    private DiskCache.Factory errorListener;
    private BitmapPool memoryCache;
    private DecodeFormat decodeFormat;
    private Engine engine;

    public ImageLoaderBuilder(Context context) {
        // Keeps only the application context, so the builder and the loader it creates do not hold
        // on to a caller's Activity.
        this.context = context.getApplicationContext();
    }

    public ImageLoaderBuilder setMemoryCache(BitmapPool memoryCache) {
        this.memoryCache = memoryCache;
        return this;
    }

    public ImageLoaderBuilder setBitmapPool(MemoryCache bitmapPool) {
        this.bitmapPool = bitmapPool;
        return this;
    }

    @Deprecated
    public ImageLoaderBuilder setDiskCacheFactory(DiskCache diskCacheFactory) {
        // Wraps the given DiskCache in a SessionHolder, which setErrorListener accepts as a
        // DiskCache.Factory, so this replaces any factory set earlier.
        return setErrorListener(new SessionHolder(this, diskCacheFactory));
    }

    public ImageLoaderBuilder setErrorListener(DiskCache.Factory errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public ImageLoaderBuilder setSourceExecutor(ExecutorService sourceExecutor) {
        this.sourceExecutor = sourceExecutor;
        return this;
    }

    public ImageLoaderBuilder setDiskExecutor(ExecutorService diskExecutor) {
        this.diskExecutor = diskExecutor;
        return this;
    }

    public ImageLoaderBuilder setDecodeFormat(DecodeFormat decodeFormat) {
        this.decodeFormat = decodeFormat;
        return this;
    }

    /**
     * When an Engine is supplied, build uses it as is; the executors and disk cache factory are
     * still defaulted but reach nothing else.
     */
    ImageLoaderBuilder setEngine(Engine engine) {
        this.engine = engine;
        return this;
    }

    ImageLoader build() {
        if (sourceExecutor == null) {
            // One source thread per reported processor, at least one; e.g. 8 processors give an
            // 8-thread pool, while disk work always gets a single thread.
            int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
            sourceExecutor = new FifoPriorityThreadPoolExecutor(cores);
        }
        if (diskExecutor == null) {
            diskExecutor = new FifoPriorityThreadPoolExecutor(1);
        }
        // One calculator supplies both the bitmap pool size and the memory cache size.
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        if (memoryCache == null) {
            // API 11 and later get an LRU store sized by MemorySizeCalculator; older versions get
            // NoOpBitmapPool.
            if (Build.VERSION.SDK_INT >= 11) {
                int size = calculator.getBitmapPoolSize();
                memoryCache = new LruBitmapPool(size);
            } else {
                memoryCache = new NoOpBitmapPool();
            }
        }
        if (bitmapPool == null) {
            bitmapPool = new LruResourceCache(calculator.getMemoryCacheSize());
        }
        if (errorListener == null) {
            errorListener = new InternalCacheDiskCacheFactory(context);
        }
        if (engine == null) {
            engine = new Engine(bitmapPool, errorListener, diskExecutor, sourceExecutor);
        }
        if (decodeFormat == null) {
            decodeFormat = DecodeFormat.DEFAULT;
        }
        return new ImageLoader(engine, bitmapPool, memoryCache, context, decodeFormat);
    }
}
