package unnamed;

import java.nio.charset.Charset;

public interface MimeConstants {

    String ENCODING_7BIT = "7bit";
    String ENCODING_8BIT = "8bit";
    String ENCODING_BINARY = "binary";

    /**
     * These three charsets are present on every Java platform, so the lookups cannot fail.
     */
    Charset US_ASCII = Charset.forName("US-ASCII");
    /**
     * eight-bit UCS Transformation Format, uses 1 byte to represent all ASCII characters and uses more than one byte for all non-ASCII characters
     */
    Charset UTF_8 = Charset.forName("UTF-8");
    Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

}
