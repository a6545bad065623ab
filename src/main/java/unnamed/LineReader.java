package unnamed;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads lines ended by '\n' (a '\r' before it is dropped) in the given charset. A last line
 * without its '\n' is unfinished: it is not returned and readLine throws EOFException.
 */
class LineReader implements Closeable {
    final Charset charset;
    private final InputStream in;

    LineReader(InputStream in, Charset charset) {
        this.in = new BufferedInputStream(in);
        this.charset = charset;
    }

    String readLine() throws IOException {
        LineTrimmingStream line = new LineTrimmingStream(this, 80);
        for (int b = in.read(); b != -1; b = in.read()) {
            if (b == '\n') {
                return line.toString();
            }
            line.write(b);
        }
        throw new EOFException();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
