/*
 * Configures a data request whose source is an InputStream, wrapping each superclass setter so
 * chained calls return StreamRequestBuilder and keep the ModelType. The Option methods fulfil the
 * BuilderOptions and BuilderExtras interfaces by calling the method of the same stem and returning
 * it as a DataItem. Bitmap transformations, including the fit-center and center-crop shortcuts,
 * are each wrapped in a GifTransformation paired with Transforms.gifBitmap() and then passed to
 * transformGif. Settings are stored by the superclass; this class declares no fields of its own.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.InputStream;

public class StreamRequestBuilder<ModelType> extends DataItem<ModelType, InputStream, ResultType, ResultType> implements BuilderOptions, BuilderExtras {
    /**
     * Goes fitCenter, applyTransforms, toTransformations, transformGif, so the fit-center scale
     * ends up as one wrapped GIF transformation.
     */
    @Override
    public DataItem fitCenterOption() {
        return this.fitCenter();
    }

    @Override
    public DataItem animateWithResourceOption(int animationId) {
        return this.animateWithResource(animationId);
    }

    @Override
    public DataItem animateOption(Animation animation, int duration) {
        return this.animate(animation, duration);
    }

    @Override
    public DataItem centerCropOption() {
        return this.centerCrop();
    }

    @Override
    public DataItem overrideSizeOption(int width, int height) {
        return this.overrideSize(width, height);
    }

    @Override
    public DataItem setDataLoaderOption(Encoder encoder) {
        return this.setDataLoader(encoder);
    }

    @Override
    public DataItem setPreloaderOption(CacheKey key) {
        return this.setPreloader(key);
    }

    @Override
    public DataItem setEncoderOption(Options encoder) {
        return this.setEncoder(encoder);
    }

    @Override
    public DataItem animateWithAnimationOption(Animation animation) {
        return this.animateWithAnimation(animation);
    }

    @Override
    public DataItem setPriorityOption(Priority priority) {
        return this.setPriority(priority);
    }

    @Override
    public DataItem setDiskCacheStrategyOption(DiskCacheStrategy strategy) {
        return this.setDiskCacheStrategy(strategy);
    }

    @Override
    public DataItem setTranscoderOption(Metadata transcoder) {
        return this.setTranscoder(transcoder);
    }

    @Override
    public DataItem setThumbnailOption(DataItem thumbnailRequest) {
        return this.setThumbnail(thumbnailRequest);
    }

    @Override
    public DataItem setListenerOption(RequestListener listener) {
        return this.setListener(listener);
    }

    @Override
    public DataItem setAnimationFactoryOption(PropertyAnimation.AnimationFactory factory) {
        return this.setAnimationFactory(factory);
    }

    /**
     * The cast to ModelType is unchecked: generics are erased, so a model of the wrong type is not
     * rejected at this call.
     */
    @Override
    public DataItem loadModelOption(Object model) {
        return this.loadModel((ModelType) model);
    }

    @Override
    public DataItem skipMemoryCacheOption(boolean skip) {
        return this.skipMemoryCache(skip);
    }

    /**
     * The raw Transformation array goes straight to transformGif without the bitmap wrapping that
     * transform() applies.
     */
    @Override
    public DataItem transformGifOption(Transformation[] transformations) {
        return this.transformGif(transformations);
    }

    @Override
    public DataItem noAnimationOption() {
        return this.noAnimation();
    }

    @Override
    public DataItem setThumbnailSizeMultiplierOption(float sizeMultiplier) {
        return this.setThumbnailSizeMultiplier(sizeMultiplier);
    }

    @Override
    public DataItem setOverrideOption(int width, int height) {
        return this.setOverride(width, height);
    }

    /**
     * Returns copyBuilder() rather than Object.clone(), so the copy comes from the superclass and
     * this body raises no CloneNotSupportedException itself.
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        return this.copyBuilder();
    }

    @Override
    public DataItem setSizeMultiplierOption(float sizeMultiplier) {
        return this.setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public DataItem setFallbackDrawableOption(Drawable drawable) {
        return this.setFallbackDrawable(drawable);
    }

    @Override
    public DataItem setErrorResIdOption(int errorId) {
        return this.setErrorResId(errorId);
    }

    @Override
    public DataItem setSourceDecoderOption(ResourceDecoder decoder) {
        return this.setSourceDecoder(decoder);
    }

    @Override
    public DataItem errorOption(Drawable drawable) {
        return this.error(drawable);
    }

    @Override
    public DataItem setPlaceholderResIdOption(int placeholderId) {
        return this.setPlaceholderResId(placeholderId);
    }

    @Override
    public DataItem setStreamDecoderOption(ResourceDecoder decoder) {
        return this.setStreamDecoder(decoder);
    }

    @Override
    public DataItem placeholderOption(Drawable drawable) {
        return this.placeholder(drawable);
    }

    @Override
    public DataItem placeholderResourceOption(int resourceId) {
        return this.placeholderResource(resourceId);
    }

    @Override
    public DataItem setErrorResourceOption(int resourceId) {
        return this.setErrorResource(resourceId);
    }

    @Override
    public DataItem copyBuilderOption() {
        return this.copyBuilder();
    }

    @Override
    public DataItem dontTransformOption() {
        return this.dontTransform();
    }

    @Override
    public DataItem dontAnimateOption() {
        return this.dontAnimate();
    }

    /**
     * Package-private, so only code in this package creates these builders; all three arguments go
     * to the superclass unchanged.
     */
    StreamRequestBuilder(DataLoadProvider<ModelType, InputStream, ResultType, ResultType> dataLoadProvider, Class<ResultType> transcodeClass, DataItem<ModelType, ?, ?, ?> other) {
        super(dataLoadProvider, transcodeClass, other);
    }

    /**
     * Unlike setThumbnailOption, this overload requires at compile time a thumbnail that produces
     * ResultType.
     */
    public StreamRequestBuilder<ModelType> setThumbnail(DataItem<?, ?, ?, ResultType> thumbnailRequest) {
        super.setThumbnail(thumbnailRequest);
        return this;
    }

    /**
     * Accepts a thumbnail builder of any model type and hands it to the same superclass setter as
     * setThumbnail.
     */
    public StreamRequestBuilder<ModelType> setThumbnailBuilder(StreamRequestBuilder<?> thumbnailRequestBuilder) {
        super.setThumbnail(thumbnailRequestBuilder);
        return this;
    }

    public StreamRequestBuilder<ModelType> setSizeMultiplier(float sizeMultiplier) {
        super.setSizeMultiplier(sizeMultiplier);
        return this;
    }

    /**
     * Distinct from setSizeMultiplier: this reaches the superclass's thumbnail multiplier setter;
     * neither checks the value's range here.
     */
    public StreamRequestBuilder<ModelType> setThumbnailSizeMultiplier(float sizeMultiplier) {
        super.setThumbnailSizeMultiplier(sizeMultiplier);
        return this;
    }

    public StreamRequestBuilder<ModelType> setStreamDecoder(ResourceDecoder<InputStream, ResultType> decoder) {
        super.setStreamDecoder(decoder);
        return this;
    }

    /**
     * The source decoder reads from a File, while setStreamDecoder's decoder reads from an
     * InputStream; both must produce ResultType.
     */
    public StreamRequestBuilder<ModelType> setSourceDecoder(ResourceDecoder<File, ResultType> decoder) {
        super.setSourceDecoder(decoder);
        return this;
    }

    public StreamRequestBuilder<ModelType> setEncoder(Options<ResultType> encoder) {
        super.setEncoder(encoder);
        return this;
    }

    public StreamRequestBuilder<ModelType> setPriority(Priority priority) {
        super.setPriority(priority);
        return this;
    }

    /**
     * Builds a one-element ScaleTransform array, so centerCrop runs through the same wrapping as
     * applyTransforms.
     */
    public StreamRequestBuilder<ModelType> centerCrop() {
        return applyTransforms(new ScaleTransform[]{ Transforms.centerCrop() });
    }

    public StreamRequestBuilder<ModelType> fitCenter() {
        return applyTransforms(new ScaleTransform[]{ Transforms.fitCenter() });
    }

    /**
     * ScaleTransform arrays are accepted by toTransformations through Java array covariance, which
     * compiles because ScaleTransform is a Transformation subtype.
     */
    public StreamRequestBuilder<ModelType> applyTransforms(ScaleTransform... transformations) {
        return transformGif(toTransformations(transformations));
    }

    public StreamRequestBuilder<ModelType> transform(Transformation<Bitmap>... bitmapTransformations) {
        return transformGif(toTransformations(bitmapTransformations));
    }

    /**
     * Output keeps input order and length, one GifTransformation per entry, calling
     * Transforms.gifBitmap() once per entry: [centerCrop] becomes [GifTransformation(centerCrop,
     * gifBitmap)]; an empty array gives an empty array, and a null array throws
     * NullPointerException on length.
     */
    private GifTransformation[] toTransformations(Transformation<Bitmap>[] bitmapTransformations) {
        GifTransformation[] transformations = new GifTransformation[bitmapTransformations.length];
        for (int i = 0; i < bitmapTransformations.length; i++) {
            transformations[i] = new GifTransformation(bitmapTransformations[i], Transforms.gifBitmap());
        }
        return transformations;
    }

    /**
     * The array is passed on as it is; the wrapped transformations from transform and
     * applyTransforms arrive here too.
     */
    public StreamRequestBuilder<ModelType> transformGif(Transformation<ResultType>... gifTransformations) {
        super.transformGif(gifTransformations);
        return this;
    }

    public StreamRequestBuilder<ModelType> setTranscoder(Metadata<ResultType, ResultType> transcoder) {
        super.setTranscoder(transcoder);
        return this;
    }


    /**
     * noAnimation, animateWithResource and animate each hand a differently built AnimationHolder
     * to setAnimation; the no-argument holder is the one used for no animation.
     */
    public StreamRequestBuilder<ModelType> noAnimation() {
        super.setAnimation(new AnimationHolder());
        return this;
    }

    public StreamRequestBuilder<ModelType> animateWithResource(int animationId) {
        super.setAnimation(new AnimationHolder(animationId));
        return this;
    }

    /**
     * Deprecated like animateWithAnimation, yet animateOption still calls it.
     */
    @Deprecated
    public StreamRequestBuilder<ModelType> animate(Animation animation, int duration) {
        super.setAnimation(new AnimationHolder(animation, duration));
        return this;
    }

    public StreamRequestBuilder<ModelType> setOverride(int width, int height) {
        super.setAnimation(new AnimationHolder(context, width, height));
        return this;
    }

    public StreamRequestBuilder<ModelType> dontTransform() {
        super.dontTransform();
        return this;
    }

    public StreamRequestBuilder<ModelType> setErrorResource(int resourceId) {
        super.setErrorResource(resourceId);
        return this;
    }

    @Deprecated
    public StreamRequestBuilder<ModelType> animateWithAnimation(Animation animation) {
        super.animateWithAnimation(animation);
        return this;
    }

    public StreamRequestBuilder<ModelType> setAnimationFactory(PropertyAnimation.AnimationFactory animationFactory) {
        super.setAnimationFactory(animationFactory);
        return this;
    }

    public StreamRequestBuilder<ModelType> placeholderResource(int resourceId) {
        super.placeholderResource(resourceId);
        return this;
    }

    public StreamRequestBuilder<ModelType> placeholder(Drawable drawable) {
        super.placeholder(drawable);
        return this;
    }

    public StreamRequestBuilder<ModelType> error(Drawable drawable) {
        super.error(drawable);
        return this;
    }

    public StreamRequestBuilder<ModelType> setPlaceholderResId(int placeholderId) {
        super.setPlaceholderResId(placeholderId);
        return this;
    }

    public StreamRequestBuilder<ModelType> setErrorResId(int errorId) {
        super.setErrorResId(errorId);
        return this;
    }

    public StreamRequestBuilder<ModelType> setFallbackDrawable(Drawable drawable) {
        super.setFallbackDrawable(drawable);
        return this;
    }

    /**
     * The listener's model type may be any supertype of ModelType, so a listener written for
     * Object is accepted.
     */
    public StreamRequestBuilder<ModelType> setListener(RequestListener<? super ModelType, ResultType> requestListener) {
        super.setListener(requestListener);
        return this;
    }

    public StreamRequestBuilder<ModelType> skipMemoryCache(boolean skip) {
        super.skipMemoryCache(skip);
        return this;
    }

    /**
     * The DiskCacheStrategy, like the Priority in setPriority, is passed to the superclass
     * unchanged; this class keeps no copy.
     */
    public StreamRequestBuilder<ModelType> setDiskCacheStrategy(DiskCacheStrategy strategy) {
        super.setDiskCacheStrategy(strategy);
        return this;
    }

    public StreamRequestBuilder<ModelType> overrideSize(int width, int height) {
        super.overrideSize(width, height);
        return this;
    }

    public StreamRequestBuilder<ModelType> setDataLoader(Encoder<InputStream> encoder) {
        super.setDataLoader(encoder);
        return this;
    }

    public StreamRequestBuilder<ModelType> dontAnimate() {
        super.dontAnimate();
        return this;
    }

    public StreamRequestBuilder<ModelType> setPreloader(CacheKey preloader) {
        super.setPreloader(preloader);
        return this;
    }

    /**
     * Typed ModelType, unlike loadModelOption, so a wrong model is caught at compile time here.
     */
    public StreamRequestBuilder<ModelType> loadModel(ModelType model) {
        super.loadModel(model);
        return this;
    }

    /**
     * The cast checks only the class at run time, not ModelType, which is erased; hence the
     * suppressed warning.
     */
    @SuppressWarnings("unchecked")
    public StreamRequestBuilder<ModelType> copyBuilder() {
        return (StreamRequestBuilder<ModelType>) super.copyBuilder();
    }

    /**
     * Hook overriding the superclass: calls made through the superclass get this class's
     * fitCenter, including the GIF wrapping.
     */
    @Override
    void applyFitCenter() {
        fitCenter();
    }

    /**
     * Same for center crop; the returned builder is discarded since it is this object.
     */
    @Override
    void applyCenterCrop() {
        centerCrop();
    }
}
