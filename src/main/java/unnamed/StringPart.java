/*
 * Multipart body built from text. The string is encoded to bytes at construction with the content
 * type's charset, and the body reports 8bit transfer encoding.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

class StringPart extends ByteArrayBody {
  /**
   * Falls back to US_ASCII when the content type names none; an unsupported name is
   * rethrown unchecked.
   */
  private static byte[] encode(final String text, ContentType contentType) {
    Charset charset = contentType.getCharset();
    if (charset == null) {
      charset = US_ASCII;
    }
    String encoding = charset.name();
    try {
      // Encoding by charset name means a name String.getBytes rejects is rethrown as the unchecked
      // UnsupportedCharsetException.
      return text.getBytes(encoding);
    } catch (UnsupportedEncodingException ex) {
      throw new UnsupportedCharsetException(encoding);
    }
  }

  public StringPart(final String text) {
    // encode runs as part of the super call's arguments, so the bytes exist before the superclass
    // constructor runs.
    super(encode(text, ContentType.TEXT_PLAIN), ContentType.TEXT_PLAIN, null);
  }

  public StringPart(final String text, final ContentType contentType) {
    super(encode(text, contentType), contentType, null);
  }

  @Override
  public String getTransferEncoding() {
    return "8bit";
  }
}
