package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Icons by key: decoded bitmaps in memory (at most the config's memory cache size of them), the
 * encoded bytes on the config's disk cache under the config's file name, decoded by the config.
 */
public class ImageStore {

    /** Where and how an ImageStore keeps its images. */
    public interface Config {
        DiskCache getDiskCache();

        int getMemoryCacheSize();

        String getFileName(String key);

        Bitmap decode(byte[] data);
    }

    private final Config config;
    private final LruCache<String, Bitmap> memory;

    public ImageStore(Config config) {
        this.config = config;
        this.memory = new LruCache<String, Bitmap>(Math.max(1, config.getMemoryCacheSize()));
    }

    /** The icon from memory, else read back from disk; null when neither holds it. */
    public synchronized Bitmap get(String key) {
        Bitmap bitmap = memory.get(key);
        if (bitmap == null) {
            byte[] data = config.getDiskCache().get(config.getFileName(key));
            bitmap = data == null ? null : config.decode(data);
            if (bitmap != null) {
                memory.put(key, bitmap);
            }
        }
        return bitmap;
    }

    /** Decodes data and keeps it under key; null (and nothing kept) when it doesn't decode. */
    public synchronized Bitmap put(String key, byte[] data) {
        Bitmap bitmap = config.decode(data);
        if (bitmap != null) {
            memory.put(key, bitmap);
            config.getDiskCache().put(config.getFileName(key), data);
        }
        return bitmap;
    }

    /** Drops the decoded bitmaps; the encoded bytes stay on disk. */
    public synchronized void clear() {
        memory.evictAll();
    }
}
