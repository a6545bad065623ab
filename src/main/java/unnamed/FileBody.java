/*
 * Sends a file's contents as a binary body part, reading the file afresh on every write and taking
 * its length from the file system.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileBody extends AbstractContentBody {
    private final File file;

    public FileBody(final File file) {
        this(file, null);
    }

    public FileBody(final File file, final ContentType contentType) {
        // Without an explicit name, the file's own name is used; a null file gives a null name.
        this(file, contentType, file == null ? null : file.getName());
    }

    public FileBody(final File file, final ContentType contentType, final String fileName) {
        // A null content type is replaced by the generic binary type.
        super(contentType == null ? ContentType.OCTET_STREAM : contentType, fileName);
        this.file = file;
    }

    @Override
    public String getTransferEncoding() {
        return ENCODING_BINARY;
    }

    @Override
    public long getContentLength() {
        // Read when called, so it reflects the file's size at that moment; File.length gives 0 for
        // a missing file.
        return this.file.length();
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        final byte[] tmp = new byte[4096];
        // A new stream is opened per call, so the body can be written more than once.
        final InputStream in = new FileInputStream(this.file);
        try {
            int l;
            // Copies in 4096-byte chunks until read returns -1 at end of file.
            while ((l = in.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
            out.flush();
        } finally {
            // The file stream is closed even if reading or writing fails; the output stream stays
            // open.
            in.close();
        }
    }

    public File getFile() {
        return this.file;
    }
}
