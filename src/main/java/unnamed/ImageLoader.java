/*
 * Drives Glide's lower-level parts without a Glide instance. The constructor builds a load
 * provider that fetches a URL string as a stream and decodes it to a Bitmap through the shared
 * pool. Each RequestBuilder turns its settings into a GenericRequest, which the shared Engine
 * runs. get lazily creates the single loader: the module adjusts the builder before build and
 * registers components on the result right after. trimMemory releases cached memory on demand.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDataLoadProvider;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.provider.FixedLoadProvider;
import com.bumptech.glide.provider.LoadProvider;
import com.bumptech.glide.request.GenericRequest;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.NoAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.util.Util;
import com.didichuxing.provider.thirdparty.glide.GlideInitializer;

import java.io.InputStream;

/**
 * The app's image loader, one per process, built by ImageLoaderBuilder with GlideInitializer
 * applied. ImageLoader.with(context).load(url).placeholder(id).override(w, h).into(imageView)
 * shows the placeholder, fetches the URL in the background through the loader's engine (memory
 * cache, disk cache, bitmap pool) and sets the decoded bitmap into the view on the main thread.
 */
public class ImageLoader {
    /**
     * volatile so that the double-checked locking in get hands other threads a fully built loader.
     */
    private static volatile ImageLoader loader;

    private final Engine engine;
    private final MemoryCache memoryCache;
    private final BitmapPool bitmapPool;
    private final Context context;
    private final LoadProvider<String, InputStream, Bitmap, Bitmap> loadProvider;

    ImageLoader(Engine engine, MemoryCache memoryCache, BitmapPool bitmapPool, Context context,
            DecodeFormat decodeFormat) {
        this.engine = engine;
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.context = context;
        // Every URL gets a plain HttpUrlFetcher; the requested width and height do not change what
        // is fetched.
        ModelLoader<String, InputStream> urlLoader = new ModelLoader<String, InputStream>() {
            @Override
            public DataFetcher<InputStream> getResourceFetcher(String url, int width, int height) {
                return new HttpUrlFetcher(new GlideUrl(url));
            }
        };
        // The transcoder is the identity, so the target receives the decoded Bitmap itself;
        // decoding uses the pool and the decode format passed to the constructor.
        loadProvider = new FixedLoadProvider<>(urlLoader, UnitTranscoder.<Bitmap>get(),
                new StreamBitmapDataLoadProvider(bitmapPool, decodeFormat));
    }

    public static ImageLoader get(Context context) {
        if (loader == null) {
            synchronized (ImageLoader.class) {
                if (loader == null) {
                    // Only the application context is kept, so the singleton never holds on to an
                    // activity.
                    Context app = context.getApplicationContext();
                    ImageLoaderModule module = new GlideInitializer();
                    ImageLoaderBuilder builder = new ImageLoaderBuilder(app);
                    module.applyOptions(app, builder);
                    ImageLoader built = builder.build();
                    module.registerComponents(app, built);
                    // The field is assigned only after registerComponents returns, so no other
                    // thread sees a loader whose components are not yet registered.
                    loader = built;
                }
            }
        }
        return loader;
    }

    public static RequestBuilder with(Context context) {
        return new RequestBuilder(get(context));
    }

    /** Gives back memory for a ComponentCallbacks2 trim level. Main thread only. */
    public void trimMemory(int level) {
        Util.assertMainThread();
        memoryCache.trimMemory(level);
        bitmapPool.trimMemory(level);
    }

    public static class RequestBuilder {
        private final ImageLoader loader;
        private String url;
        private int placeholderId;
        // -1: the size of the view, once it is laid out
        private int width = -1;
        private int height = -1;
        /**
         * The default unit transformation leaves the bitmap unchanged.
         */
        private Transformation<Bitmap> transformation = UnitTransformation.get();

        RequestBuilder(ImageLoader loader) {
            this.loader = loader;
        }

        public RequestBuilder load(String url) {
            this.url = url;
            return this;
        }

        /** Shown from into() until the image is set (and kept if the load fails). */
        public RequestBuilder placeholder(int resourceId) {
            this.placeholderId = resourceId;
            return this;
        }

        /** Loads the image at this size instead of the view's. */
        public RequestBuilder override(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public RequestBuilder transform(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        /** Starts the load into view, in place of the view's earlier one. Main thread only. */
        public void into(ImageView view) {
            // A new target is made on every call. Glide's view targets keep their request on the
            // view, so this target still finds the request that an earlier into() left on the same
            // view.
            Target<Bitmap> target = new BitmapImageViewTarget(view);
            Request previous = target.getRequest();
            if (previous != null) {
                // Clearing the old request stops it from later setting its image over this one,
                // and recycling returns it to GenericRequest's pool.
                previous.clear();
                previous.recycle();
            }
            // Memory caching is on, there is no animation, and no request listener is set. RESULT
            // disk caching stores the transformed, sized bitmap rather than the source bytes.
            Request request = GenericRequest.obtain(loader.loadProvider, url, EmptySignature.obtain(),
                    loader.context, Priority.NORMAL, target, 1f, null, placeholderId, null, 0, null, 0,
                    null, null, loader.engine, transformation, Bitmap.class, true,
                    NoAnimation.<Bitmap>getFactory(), width, height, DiskCacheStrategy.RESULT);
            // The request is stored on the target before begin, so the next into() on this view
            // can find and cancel it.
            target.setRequest(request);
            request.begin();
        }
    }
}
