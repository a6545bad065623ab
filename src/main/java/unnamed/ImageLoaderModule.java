package unnamed;

import android.content.Context;

/**
 * The app's configuration of ImageLoader: applyOptions runs on the builder before the loader is
 * built, registerComponents on the loader right after.
 */
public interface ImageLoaderModule {

    void applyOptions(Context context, ImageLoaderBuilder builder);

    void registerComponents(Context context, ImageLoader imageLoader);
}
