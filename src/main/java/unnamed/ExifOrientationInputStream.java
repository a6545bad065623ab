/*
 * Wraps a stream and presents it with an extra Exif block, carrying the given orientation,
 * inserted after the stream's first two bytes. One counter, bytesRead, counts bytes handed to the
 * caller and decides where each read comes from. The first two bytes come from the wrapped stream,
 * the next EXIF_HEADER_LENGTH bytes from EXIF_HEADER, and the byte at ORIENTATION_POSITION is the
 * orientation. After that the wrapped stream resumes at its third byte. The counter cannot move
 * backwards, so mark and reset are refused.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExifOrientationInputStream extends FilterInputStream {

    private static final int HEADER_PREFIX_LENGTH = 2;
    private static final byte[] EXIF_HEADER = new byte[]{
            (byte) 0xFF, (byte) 0xE1, // APP1 marker
            0x00, 0x1C, // length
            0x45, 0x78, 0x69, 0x66, 0x00, 0x00, // "Exif\0\0"
            0x4D, 0x4D, // Byte align = big endian
            0x00, 0x00,
            0x00, 0x00, 0x00, 0x08, // offset to IFD0
            0x00, 0x01, // number of entries
            0x01, 0x12, 0x00, 0x02, 0x00, 0x00, 0x00, 0x01, // orientation (0x0112)
            0x00};
    private static final int EXIF_HEADER_LENGTH = EXIF_HEADER.length;
    /**
     * This is the output offset of the orientation byte: the two prefix bytes plus the whole
     * header. The header therefore fills positions 2 through ORIENTATION_POSITION - 1.
     */
    private static final int ORIENTATION_POSITION = EXIF_HEADER_LENGTH + HEADER_PREFIX_LENGTH;

    private final byte orientation;
    // number of bytes read from this stream
    private int bytesRead;

    public ExifOrientationInputStream(InputStream in, int orientation) {
        super(in);
        // Only -1 through 8 are accepted, and each survives the byte cast unchanged; for example,
        // 9 throws here.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException(
                    "Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte) orientation;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void mark(int ignore) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read() throws IOException {
        int result;
        // With bytesRead at 0 or 1 the wrapped stream is read. At 2 the result is EXIF_HEADER[0],
        // and at ORIENTATION_POSITION it is the orientation byte.
        if (bytesRead >= HEADER_PREFIX_LENGTH && bytesRead <= ORIENTATION_POSITION) {
            if (bytesRead == ORIENTATION_POSITION) {
                result = orientation;
            } else {
                // The & 0xff makes header bytes above 0x7F come back as 0–255, so they are never
                // mistaken for the -1 end-of-stream value.
                result = EXIF_HEADER[bytesRead - HEADER_PREFIX_LENGTH] & 0xff;
            }
        } else {
            result = super.read();
        }
        // End of stream is not counted, so the position stays accurate.
        if (result != -1) {
            bytesRead++;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int start, int count) throws IOException {
        int result;
        // Each bulk read serves only one region, so callers get short counts and must loop. For
        // example, starting at 0 with count 1024 returns 2 bytes, the next call returns the
        // header, and the call after that returns the single orientation byte.
        if (bytesRead > ORIENTATION_POSITION) {
            result = super.read(buffer, start, count);
        } else if (bytesRead == ORIENTATION_POSITION) {
            // next byte is the orientation value
            buffer[start] = orientation;
            result = 1;
        } else if (bytesRead < HEADER_PREFIX_LENGTH) {
            // The read is limited to the remaining prefix bytes, so the header starts exactly at
            // output position 2.
            result = super.read(buffer, start, HEADER_PREFIX_LENGTH - bytesRead);
        } else {
            // in case we have more bytes to read than the length between prefix and postion
            result = Math.min(ORIENTATION_POSITION - bytesRead, count);
            // The source offset bytesRead - 2 resumes the header where an earlier short read
            // stopped.
            System.arraycopy(EXIF_HEADER, bytesRead - HEADER_PREFIX_LENGTH, buffer, start, result);
        }
        // A result of -1 or 0 from the wrapped stream leaves the counter unchanged.
        if (result > 0) {
            bytesRead += result;
        }
        return result;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = super.skip(byteCount);
        if (skipped > 0) {
            bytesRead = (int) (bytesRead + skipped);
        }
        return skipped;
    }

    @Override
    public void reset() throws IOException {
        throw new UnsupportedOperationException();
    }
}
