/*
 * Cache key for a Glide resource load. Two keys are equal only when their cache key, signature,
 * width, height and the ids of six optional components all match, and hashCode and toString are
 * built from the same parts. Components are compared through getId(), so different instances with
 * the same id count as equal. The hash, the string and the delegate key are each computed on first
 * use and then cached; every input field is final, so the cached values stay valid.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

class EngineKey implements Key {
    private static final String EMPTY = "";

    private final String cacheKey;
    private final int width;
    private final int height;

    private final ResourceTranscoder resourceTransform;
    private final Transformation transcoder;
    private final ResourceDecoder transformation;
    private final ResourceDecoder resourceDecoder;
    private final Options options;
    private final Encoder encoder;

    private final Key signatureKey;

    /**
     * 0 means not yet computed. A key whose combined hash really is 0 just recomputes it on each
     * call, with the same result.
     */
    private int hash;
    private String cachedToString;
    /**
     * Built on the first getDelegate call from only the cache key and signature. Keys that differ
     * just in size or components therefore get delegates built from the same two values.
     */
    private Key delegate;

    public EngineKey(String cacheKey, Key signature, int width, int height,
                     ResourceDecoder transformation, ResourceDecoder resourceDecoder, Transformation transcoder,
                     Options options, ResourceTranscoder resourceTransform, Encoder encoder) {
        this.cacheKey = cacheKey;
        this.signatureKey = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.resourceDecoder = resourceDecoder;
        this.transcoder = transcoder;
        this.options = options;
        this.resourceTransform = resourceTransform;
        this.encoder = encoder;
    }

    public Key getDelegate() {
        if (delegate == null) {
            delegate = new OriginalKey(cacheKey, signatureKey);
        }
        return delegate;
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EngineKey other = (EngineKey) o;
        // Each optional component passes when both sides are null or both ids are equal. The XOR
        // test rejects the case where exactly one side is null before getId() is called, so the id
        // comparison never runs on a null. A null cacheKey or signatureKey on this key makes the
        // comparison throw.
        return cacheKey.equals(other.cacheKey) && signatureKey.equals(other.signatureKey)
                && height == other.height && width == other.width
                && !((transcoder == null) ^ (other.transcoder == null))
                && (transcoder == null || transcoder.getId().equals(other.transcoder.getId()))
                && !((resourceDecoder == null) ^ (other.resourceDecoder == null))
                && (resourceDecoder == null || resourceDecoder.getId().equals(other.resourceDecoder.getId()))
                && !((transformation == null) ^ (other.transformation == null))
                && (transformation == null || transformation.getId().equals(other.transformation.getId()))
                && !((options == null) ^ (other.options == null))
                && (options == null || options.getId().equals(other.options.getId()))
                && !((resourceTransform == null) ^ (other.resourceTransform == null))
                && (resourceTransform == null || resourceTransform.getId().equals(other.resourceTransform.getId()))
                && !((encoder == null) ^ (other.encoder == null))
                && (encoder == null || encoder.getId().equals(other.encoder.getId()));
    }

    @Override public int hashCode() {
        // Folds the fields in a fixed order with multiplier 31. It uses the same ten values that
        // equals compares, so equal keys hash alike as long as the signature's hashCode agrees
        // with its equals.
        if (hash == 0) {
            hash = cacheKey.hashCode();
            hash = 31 * hash + signatureKey.hashCode();
            hash = 31 * hash + width;
            hash = 31 * hash + height;
            hash = 31 * hash + (transformation != null ? transformation.getId().hashCode() : 0);
            hash = 31 * hash + (resourceDecoder != null ? resourceDecoder.getId().hashCode() : 0);
            hash = 31 * hash + (transcoder != null ? transcoder.getId().hashCode() : 0);
            hash = 31 * hash + (options != null ? options.getId().hashCode() : 0);
            hash = 31 * hash + (resourceTransform != null ? resourceTransform.getId().hashCode() : 0);
            hash = 31 * hash + (encoder != null ? encoder.getId().hashCode() : 0);
        }
        return hash;
    }

    @Override public String toString() {
        if (cachedToString == null) {
            // Null components print as empty quotes (''), so the string shows which slots were
            // unset.
            cachedToString = "EngineKey{" + cacheKey + '+' + signatureKey + "+[" + width + 'x' + height + "]+"
                    + '\'' + (transformation != null ? transformation.getId() : EMPTY) + '\'' + '+' + '\''
                    + (resourceDecoder != null ? resourceDecoder.getId() : EMPTY) + '\'' + '+' + '\''
                    + (transcoder != null ? transcoder.getId() : EMPTY) + '\'' + '+' + '\''
                    + (options != null ? options.getId() : EMPTY) + '\'' + '+' + '\''
                    + (resourceTransform != null ? resourceTransform.getId() : EMPTY) + '\'' + '+' + '\''
                    + (encoder != null ? encoder.getId() : EMPTY) + '\'' + '}';
        }
        return cachedToString;
    }

    @Override public void updateDiskCacheKey(MessageDigest digest) throws UnsupportedEncodingException {
        // ByteBuffer writes big-endian, so width 100 and height 200 become the bytes 00 00 00 64
        // 00 00 00 C8.
        byte[] dimensions = ByteBuffer.allocate(8).putInt(width).putInt(height).array();
        // The order of these updates is part of the digest. Reordering them changes every disk
        // cache key, and entries written earlier would no longer be found.
        signatureKey.updateDiskCacheKey(digest);
        digest.update(cacheKey.getBytes("UTF-8"));
        digest.update(dimensions);
        digest.update((transformation != null ? transformation.getId() : EMPTY)
                .getBytes("UTF-8"));
        digest.update((resourceDecoder != null ? resourceDecoder.getId() : EMPTY)
                .getBytes("UTF-8"));
        digest.update((transcoder != null ? transcoder.getId() : EMPTY).getBytes("UTF-8"));
        digest.update((options != null ? options.getId() : EMPTY).getBytes("UTF-8"));
        digest.update((encoder != null ? encoder.getId() : EMPTY).getBytes("UTF-8"));
    }
}
