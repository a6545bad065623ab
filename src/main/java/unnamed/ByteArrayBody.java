/*
 * Wraps an in-memory byte array as a binary body part whose length is the array length and whose
 * output is the whole array.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

class ByteArrayBody extends AbstractContentBody {
    private final byte[] data;

    public ByteArrayBody(final byte[] data) {
        this(data, ContentType.OCTET_STREAM);
    }

    public ByteArrayBody(final byte[] data, final ContentType contentType) {
        this(data, contentType, null);
    }

    public ByteArrayBody(final byte[] data, final ContentType contentType, final String filename) {
        super(contentType, filename);
        // The array reference is kept as given, so changes the caller makes to it before writing
        // appear in the output.
        this.data = data;
    }

    public ByteArrayBody(final byte data[], final String filename) {
        this(data, ContentType.OCTET_STREAM, filename);
    }

    @Override
    public String getTransferEncoding() {
        return ENCODING_BINARY;
    }

    @Override
    public long getContentLength() {
        return data.length;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        // One write call sends every byte; the stream is not flushed here.
        out.write(this.data);
    }

}
