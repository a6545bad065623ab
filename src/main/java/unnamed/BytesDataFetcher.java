/*
 * Feeds an in-memory byte array to the image loading library as an InputStream, with the given key
 * as its cache identity.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class BytesDataFetcher implements DataFetcher<InputStream> {
    private final byte[] data;
    private final String key;

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        return openStream(priority);
    }

    public BytesDataFetcher(byte[] data, String key) {
        this.data = data;
        this.key = key;
    }

    /**
     * Priority is ignored. Each call wraps the same array in a new stream without copying it, so
     * the array must not change while a load reads it.
     */
    public InputStream openStream(Priority priority) {
        return new ByteArrayInputStream(data);
    }

    @Override
    public void cleanup() {
        // nothing to clean up
    }

    @Override
    public String getId() {
        return key;
    }

    @Override
    public void cancel() {
        // can't cancel
    }
}
