/*
 * ByteArrayOutputStream that collects the bytes of one line and decodes them with the charset held
 * by its owning LineReader.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

class LineTrimmingStream extends ByteArrayOutputStream {
    final LineReader owner;

    LineTrimmingStream(LineReader owner, int capacity) {
        super(capacity);
        this.owner = owner;
    }

    /**
     * Returns the buffered contents of this line without a trailing carriage return.
     */
    @Override
    public String toString() {
        // Only one trailing '\r' byte is dropped, and a count of 0 gives length 0 and an empty
        // string.
        int length = count > 0 && buf[count - 1] == '\r' ? count - 1 : count;
        try {
            return new String(buf, 0, length, owner.charset.name());
        } catch (UnsupportedEncodingException e) {
            // The name comes from the charset itself, so the checked exception is rethrown as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }
}
