/*
 * Equality, hashCode and the disk-cache digest all draw on the same two parts, id and signature,
 * so keys that compare equal also land on the same memory and disk cache entries.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * The key of a source before it is resized or transformed: its id and signature.
 */
class OriginalKey implements Key {
    private final String id;
    private final Key signature;

    OriginalKey(String id, Key signature) {
        this.id = id;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OriginalKey)) {
            return false;
        }
        OriginalKey other = (OriginalKey) o;
        return id.equals(other.id) && signature.equals(other.signature);
    }

    @Override
    public int hashCode() {
        return 31 * id.hashCode() + signature.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) throws UnsupportedEncodingException {
        // The id's bytes go into the digest first, in the Key interface's charset, and the
        // signature appends its own bytes after them.
        digest.update(id.getBytes(STRING_CHARSET_NAME));
        signature.updateDiskCacheKey(digest);
    }
}
