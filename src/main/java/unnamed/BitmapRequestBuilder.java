/*
 * Configures a request whose decoded resource is a Bitmap, adding bitmap decoding and transforms
 * on top of the DataItem base builder. The RequestBuilderApi *Generic overrides forward to the
 * typed setters. Each typed setter calls the super *Generic method and returns this, so calls
 * chain with the concrete type. Decoding state is the bitmap pool, the decode format, the disk
 * cache mode, and the stream and file descriptor decoders. When one of these changes, the two
 * decoders are joined in a new ImageDecoder and installed as the source decoder, so the last such
 * call wins.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.InputStream;

public class BitmapRequestBuilder<ModelType, TranscodeType>
    extends
    DataItem<ModelType, SourceData, Bitmap, TranscodeType> implements RequestBuilderApi {
  /**
   * Taken from the provider of the builder passed to the constructor and given to every default
   * decoder built here; it is never reassigned.
   */
  private final BitmapPool bitmapPool;
  /**
   * One half of the source decoder. setStreamDecoder, each cache* call and setDecodeFormat replace
   * it, so setDecodeFormat discards a decoder given earlier through setStreamDecoder.
   */
  private KeyProvider<InputStream, Bitmap> streamDecoder;
  private KeyProvider<ParcelFileDescriptor, Bitmap> fileDecoder;
  /**
   * This value only picks which StreamBitmapDecoder applyStrategy and setDecodeFormat build.
   * setDiskCacheStrategy goes to the base builder and leaves this field unchanged, so it stays ALL
   * until a cache* method runs.
   */
  private DiskCacheMode diskCacheStrategyValue = DiskCacheMode.ALL;
  /**
   * Read from the provider at construction; setDecodeFormat replaces it and rebuilds both default
   * decoders with the new value.
   */
  private DecodeFormat decodeFormat;

  /**
   * Each *Generic override forwards to the typed method of the same purpose. Those typed methods
   * call super.*Generic rather than this, because a call through this would reach the override
   * again and recurse without end.
   */
  @Override
  public DataItem fitCenterGeneric() {
    return applyFitCenter();
  }

  @Override
  public DataItem centerCropGeneric() {
    return applyCenterCrop();
  }

  @Override
  public DataItem setOverrideGeneric(int width, int height) {
    return setOverride(width, height);
  }

  @Override
  public DataItem setDataLoaderGeneric(Encoder encoder) {
    return setDataLoader(encoder);
  }

  @Override
  public DataItem setCacheKeyGeneric(CacheKey key) {
    return setCacheKey(key);
  }

  @Override
  public DataItem setOptionsGeneric(Options options) {
    return setOptions(options);
  }

  @Override
  public DataItem animateGeneric(Animation animation) {
    return animate(animation);
  }

  @Override
  public DataItem setPriorityGeneric(Priority priority) {
    return setPriority(priority);
  }

  @Override
  public DataItem setDiskCacheStrategyGeneric(DiskCacheStrategy strategy) {
    return setDiskCacheStrategy(strategy);
  }

  @Override
  public DataItem setTranscoderGeneric(Metadata transcoder) {
    return setTranscoder(transcoder);
  }

  @Override
  public DataItem setThumbnailGeneric(DataItem thumbnail) {
    return setThumbnail(thumbnail);
  }

  @Override
  public DataItem setListenerGeneric(RequestListener listener) {
    return setListener(listener);
  }

  @Override
  public DataItem setAnimationFactoryGeneric(AnimationSupport.AnimationFactory factory) {
    return setAnimationFactory(factory);
  }

  @Override
  public DataItem loadModelGeneric(Object model) {
    // Unchecked cast: generics are erased, so no type check on the model happens in this method.
    return loadModel((ModelType) model);
  }

  @Override
  public DataItem skipMemoryCacheGeneric(boolean skip) {
    return skipMemoryCache(skip);
  }

  @Override
  public DataItem transformGeneric(Transformation[] transformation) {
    return transform(transformation);
  }

  @Override
  public DataItem setThumbnailSizeMultiplierGeneric(float sizeMultiplier) {
    return setThumbnailSizeMultiplier(sizeMultiplier);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Returns the base builder's copy through copy() instead of using Object.clone.
    return copy();
  }

  @Override
  public DataItem setSizeMultiplierGeneric(float multiplier) {
    return setSizeMultiplier(multiplier);
  }

  @Override
  public DataItem fallbackGeneric(Drawable drawable) {
    return fallback(drawable);
  }

  @Override
  public DataItem errorResourceGeneric(int id) {
    return errorResource(id);
  }

  @Override
  public DataItem setCacheDecoderGeneric(KeyProvider decoder) {
    return setCacheDecoder(decoder);
  }

  @Override
  public DataItem errorGeneric(Drawable drawable) {
    return error(drawable);
  }

  @Override
  public DataItem placeholderResourceGeneric(int id) {
    return placeholderResource(id);
  }

  @Override
  public DataItem setSourceDecoderGeneric(KeyProvider sourceDecoder) {
    return setSourceDecoder(sourceDecoder);
  }

  @Override
  public DataItem placeholderGeneric(Drawable drawable) {
    return placeholder(drawable);
  }

  @Override
  public DataItem setErrorResIdGeneric(int resourceId) {
    return setErrorResId(resourceId);
  }

  @Override
  public DataItem setPlaceholderResIdGeneric(int resourceId) {
    return setPlaceholderResId(resourceId);
  }

  @Override
  public DataItem copyGeneric() {
    return copy();
  }

  @Override
  public DataItem dontAnimateGeneric() {
    return dontAnimate();
  }

  @Override
  public DataItem dontTransformGeneric() {
    return dontTransform();
  }

  /**
   * Builds the default stream and file descriptor decoders from the pool and decode format of
   * other's provider, but does not install them. They become the source decoder only once
   * applyStrategy, setStreamDecoder, setFileDescriptorDecoder or setDecodeFormat runs. The stream
   * decoder made here takes no disk cache mode.
   */
  BitmapRequestBuilder(LoadProvider<ModelType, SourceData, Bitmap, TranscodeType> loadProvider,
      Class<TranscodeType> transcodeClass,
      DataItem<ModelType, ?, ?, ?> other) {
    super(loadProvider, transcodeClass, other);
    bitmapPool = other.provider.getBitmapPool();
    decodeFormat = other.provider.getDecodeFormat();
    streamDecoder = new StreamBitmapDecoder(bitmapPool, decodeFormat);
    fileDecoder = new FileBitmapDecoder(bitmapPool, decodeFormat);
  }

  /**
   * The three cache* methods set the disk cache mode used for decoding; for example, cacheResult
   * stores RESULT and rebuilds the stream decoder with it. None of them calls
   * setDiskCacheStrategy.
   */
  public BitmapRequestBuilder<ModelType, TranscodeType>  cacheAll() {
    return applyStrategy(DiskCacheMode.ALL);
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> cacheNone() {
    return applyStrategy(DiskCacheMode.NONE);
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> cacheResult() {
    return applyStrategy(DiskCacheMode.RESULT);
  }

  // Rebuilds the stream decoder for the given mode and installs it as the source decoder.
  private BitmapRequestBuilder<ModelType, TranscodeType>  applyStrategy(DiskCacheMode strategy) {
    // Stored first so that a later setDecodeFormat rebuilds the stream decoder with the same mode.
    diskCacheStrategyValue = strategy;
    // This replaces any decoder passed earlier to setStreamDecoder.
    streamDecoder = new StreamBitmapDecoder(strategy, bitmapPool, decodeFormat);
    super.setSourceDecoderGeneric(new ImageDecoder(streamDecoder, fileDecoder));
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setSizeMultiplier(float sizeMultiplier) {
    super.setSizeMultiplierGeneric(sizeMultiplier);
    return this;
  }

  /**
   * Takes only bitmap builders with the same TranscodeType and puts them in the same base
   * thumbnail slot that setThumbnail uses.
   */
  public BitmapRequestBuilder<ModelType, TranscodeType> setThumbnailBuilder(BitmapRequestBuilder<?, TranscodeType> requestBuilder) {
    super.setThumbnailGeneric(requestBuilder);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setThumbnailSizeMultiplier(float sizeMultiplier) {
    super.setThumbnailSizeMultiplierGeneric(sizeMultiplier);
    return this;
  }

  /**
   * Installs the given decoder as it is. A later cache*, setStreamDecoder,
   * setFileDescriptorDecoder or setDecodeFormat call overwrites it with an ImageDecoder built from
   * the two decoder fields.
   */
  public BitmapRequestBuilder<ModelType, TranscodeType> setSourceDecoder(KeyProvider<SourceData, Bitmap> decoder) {
    super.setSourceDecoderGeneric(decoder);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setCacheDecoder(KeyProvider<File, Bitmap> decoder) {
    super.setCacheDecoderGeneric(decoder);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setOptions(Options<Bitmap> options) {
    super.setOptionsGeneric(options);
    return this;
  }

  /**
   * Sets the decoder for {@link java.io.InputStream}s into {@link Bitmap}s.
   *
   * @param decoder The decoder to use.
   */
  public BitmapRequestBuilder<ModelType, TranscodeType> setStreamDecoder(KeyProvider<InputStream, Bitmap> decoder) {
    this.streamDecoder = decoder;
    // Keeps the current file descriptor decoder and rebuilds the combined source decoder so the
    // new stream decoder takes effect.
    super.setSourceDecoderGeneric(new ImageDecoder(streamDecoder, fileDecoder));
    return this;
  }

  /**
   * Sets the decoder for {@link ParcelFileDescriptor}s into {@link
   * android.graphics.Bitmap}s.
   *
   * @param decoder The decoder to use.
   */
  public BitmapRequestBuilder<ModelType, TranscodeType> setFileDescriptorDecoder(KeyProvider<ParcelFileDescriptor, Bitmap> decoder) {
    this.fileDecoder = decoder;
    // The stream decoder in effect, default or custom, is kept beside the new file descriptor
    // decoder.
    super.setSourceDecoderGeneric(new ImageDecoder(streamDecoder, fileDecoder));
    return this;
  }

  /**
   * Sets the DecodeFormat and rebuilds the default decoders with it.
   */
  public BitmapRequestBuilder<ModelType, TranscodeType> setDecodeFormat(DecodeFormat decodeFormat) {
    this.decodeFormat = decodeFormat;
    // Both decoders are rebuilt from defaults, so a custom decoder set earlier through
    // setStreamDecoder or setFileDescriptorDecoder is lost; call those after this method to keep
    // them. The rebuilt stream decoder keeps the current disk cache mode.
    streamDecoder = new StreamBitmapDecoder(diskCacheStrategyValue, bitmapPool, decodeFormat);
    fileDecoder = new FileBitmapDecoder(new ByteArrayDecoder(), bitmapPool, decodeFormat);
    // Only this method replaces the cache decoder. It gets a separate StreamBitmapDecoder built
    // from the same mode, pool and format.
    super.setCacheDecoderGeneric(
        new ImageEncoder(new StreamBitmapDecoder(diskCacheStrategyValue, bitmapPool, decodeFormat)));
    // Installed after the cache decoder, so both now use the new format.
    super.setSourceDecoderGeneric(new ImageDecoder(streamDecoder, fileDecoder));
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setPriority(Priority priority) {
    super.setPriorityGeneric(priority);
    return this;
  }

  /**
   * Passes all transforms to the base builder in one call; applyCenterCrop and applyFitCenter also
   * go through here.
   */
  public BitmapRequestBuilder<ModelType, TranscodeType> applyTransforms(BitmapTransform... bitmapTransforms) {
    super.transformGeneric(bitmapTransforms);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> applyCenterCrop() {
    // Passes the provider's bitmap center-crop transform as the only transform.
    return applyTransforms(provider.getBitmapCenterCrop());
  }

  public BitmapRequestBuilder<ModelType, TranscodeType>  applyFitCenter() {
    return applyTransforms(provider.getBitmapFitCenter());
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> transform(Transformation<Bitmap>... transformations) {
    super.transformGeneric(transformations);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setTranscoder(Metadata<Bitmap, TranscodeType> transcoder) {
    super.setTranscoderGeneric(transcoder);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> dontAnimate() {
    super.dontAnimateGeneric();
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setPlaceholderResId(int resourceId) {
    super.setPlaceholderResIdGeneric(resourceId);
    return this;
  }

  @Deprecated
  public BitmapRequestBuilder<ModelType, TranscodeType> animate(Animation animation) {
    super.animateGeneric(animation);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setAnimationFactory(AnimationSupport.AnimationFactory factory) {
    super.setAnimationFactoryGeneric(factory);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setErrorResId(int errorResId) {
    super.setErrorResIdGeneric(errorResId);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> placeholder(Drawable placeholderDrawable) {
    super.placeholderGeneric(placeholderDrawable);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> error(Drawable errorDrawable) {
    super.errorGeneric(errorDrawable);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> placeholderResource(int resourceId) {
    super.placeholderResourceGeneric(resourceId);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> errorResource(int resourceId) {
    super.errorResourceGeneric(resourceId);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> fallback(Drawable fallbackDrawable) {
    super.fallbackGeneric(fallbackDrawable);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setListener(RequestListener<? super ModelType, TranscodeType> requestListener) {
    super.setListenerGeneric(requestListener);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> skipMemoryCache(boolean skip) {
    super.skipMemoryCacheGeneric(skip);
    return this;
  }

  /**
   * Goes only to the base builder; the disk cache mode field and the decoders are left unchanged.
   */
  public BitmapRequestBuilder<ModelType, TranscodeType> setDiskCacheStrategy(DiskCacheStrategy strategy) {
    super.setDiskCacheStrategyGeneric(strategy);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setOverride(int width, int height) {
    super.setOverrideGeneric(width, height);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setThumbnail(DataItem<?, ?, ?, TranscodeType> request) {
    super.setThumbnailGeneric(request);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setDataLoader(Encoder<SourceData> encoder) {
    super.setDataLoaderGeneric(encoder);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> dontTransform() {
    super.dontTransformGeneric();
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> setCacheKey(CacheKey signature) {
    super.setCacheKeyGeneric(signature);
    return this;
  }

  public BitmapRequestBuilder<ModelType, TranscodeType> loadModel(ModelType model) {
    super.loadModelGeneric(model);
    return this;
  }

  @SuppressWarnings("unchecked")
  public BitmapRequestBuilder<ModelType, TranscodeType> copy() {
    // Only the type arguments go unchecked here; the cast to BitmapRequestBuilder itself is
    // checked at run time.
    return (BitmapRequestBuilder<ModelType, TranscodeType>) super.copyGeneric();
  }

  @Override
  public Target<TranscodeType> into(ImageView view) {
    // Delegates to the base builder unchanged.
    return super.into(view);
  }

  @Override
  void applyFitCenterDefault() {
    // Base builder hook; applies the provider's bitmap fit-center transform through
    // applyFitCenter.
    applyFitCenter();
  }

  @Override
  void applyCenterCropDefault() {
    // Base builder hook; applies the provider's bitmap center-crop transform through
    // applyCenterCrop.
    applyCenterCrop();
  }
}
