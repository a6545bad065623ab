/*
 * Streams an already-open input stream as a binary body part of unknown length, copying it chunk
 * by chunk into the output.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class InputStreamBody extends AbstractContentBody {

    private final InputStream in;

    public InputStreamBody(final InputStream in) {
        this(in, ContentType.OCTET_STREAM);
    }

    public InputStreamBody(final InputStream in, final ContentType contentType) {
        this(in, contentType, null);
    }

    public InputStreamBody(final InputStream in, final ContentType contentType, final String fileName) {
        super(contentType, fileName);
        // The stream is owned by this body from here on, since writeTo closes it.
        this.in = in;
    }

    @Override
    public String getTransferEncoding() {
        return ENCODING_BINARY;
    }

    @Override
    public long getContentLength() {
        // The total size of the stream is not known, so -1 (unknown length) is returned.
        return -1;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        // Copies in 4096-byte chunks until read returns -1 at end of stream.
        final byte[] tmp = new byte[4096];
        try {
            int l;
            while ((l = this.in.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
            out.flush();
        } finally {
            // The input is closed after the first write, even on failure, so a later writeTo reads
            // from a closed stream.
            this.in.close();
        }
    }

    public InputStream getInputStream() {
        return this.in;
    }

}
