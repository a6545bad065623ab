package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

public final class GzipUtils {
    private GzipUtils() {
    }

    /**
     * Unzips the stream and decodes it with the platform charset.
     */
    public static String readGzip(InputStream in) throws IOException {
        try (GZIPInputStream gzip = new GZIPInputStream(in)) {
            return new String(IOUtils.toByteArray(gzip));
        }
    }
}
