/*
 * Hooks into image loader setup: registerComponents adds nothing, while applyOptions gives the
 * builder a disk cache factory made from this module and the given context.
 */
package com.didichuxing.provider.thirdparty.glide;

import android.content.Context;

import unnamed.ImageDiskCacheFactory;
import unnamed.ImageLoaderModule;
import unnamed.ImageLoader;
import unnamed.ImageLoaderBuilder;

public class GlideInitializer
    implements ImageLoaderModule
{
  @Override
  public void registerComponents(Context context, ImageLoader imageLoader) {}
  
  @Override
  public void applyOptions(Context context, ImageLoaderBuilder builder)
  {
    builder.setDiskCacheFactory(new ImageDiskCacheFactory(this, context));
  }
}
