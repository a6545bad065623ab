/*
 * Contract for a body part that describes itself and writes its bytes to a stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public interface ContentBody {

    String getFileName();

    void writeTo(OutputStream out) throws IOException;

    ContentType getContentType();

    Charset getCharset();

    String getTransferEncoding();

    long getContentLength();

}
