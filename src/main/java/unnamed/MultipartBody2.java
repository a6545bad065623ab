/*
 * Serializes a list of parts as a multipart body. Each part is written as a dash-prefixed boundary
 * line, its headers, a blank line and its body, and a closing boundary with trailing dashes ends
 * the stream. Static helpers generate random boundaries and encode strings to bytes, using
 * US-ASCII when no charset is given. For boundary "abc" and one part the output is
 * "--abc\r\n<headers>\r\n\r\n<body>\r\n--abc--\r\n".
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Random;

public class MultipartBody2 {
  private static final String DASHES = "--";
  private static final String CRLF = "\r\n";
  private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

  private final String boundary;
  private final Charset charset;
  private final List<Part> parts;

  public static String generateBoundary() {
    StringBuilder buffer = new StringBuilder();
    Random rand = new Random();
    int count = rand.nextInt(11) + 30; // a random size from 30 to 40
    for (int i = 0; i < count; i++) {
      // Each character is drawn from the 64-symbol alphabet above, which holds dash, underscore,
      // digits and both letter cases.
      buffer.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
    }
    return buffer.toString();
  }

  public static byte[] encode(final Charset charset, final String string) {
    final ByteBuffer encoded = charset.encode(CharBuffer.wrap(string));
    // Only the remaining bytes are copied, because the encoder's backing array can be longer than
    // the encoded content; the buffer returned by Charset.encode starts at index 0.
    final byte[] bytes = new byte[encoded.remaining()];
    System.arraycopy(encoded.array(), 0, bytes, 0, bytes.length);
    return bytes;
  }

  public static void writeBytes(final byte[] b, final OutputStream out) throws IOException {
    out.write(b, 0, b.length);
  }

  public static void writeString(final String s, final OutputStream out) throws IOException {
    out.write(encode(MimeConstants.US_ASCII, s));
  }

  public static void writeString(
      final String s, final Charset charset, final OutputStream out) throws IOException {
    out.write(encode(charset, s));
  }

  public static void writePart(
      final Header header, final Charset charset, final OutputStream out) throws IOException {
    writeString(header.getName(), charset, out);
  }

  public static void writePart(final Header header, final OutputStream out) throws IOException {
    writeString(header.getName(), out);
  }

  public MultipartBody2(final Charset charset, final String boundary, final List<Part> parts) {
    this.boundary = boundary;
    this.charset = charset;
    this.parts = parts;
  }

  public String getBoundary() {
    return boundary;
  }

  public Charset getCharset() {
    return charset;
  }

  public List<Part> getParts() {
    return parts;
  }

  public void writeTo(final OutputStream out) throws IOException {
    // The boundary is encoded with the body charset, while the dashes and CRLF go out as US-ASCII.
    byte[] boundary = encode(charset, this.boundary);
    for (Part part : parts) {
      writeString(DASHES, out);
      writeBytes(boundary, out);
      writeString(CRLF, out);
      for (Header header : part.getHeaders()) {
        // Each header is written through its toString form in US-ASCII, not in the body charset.
        writeString(header.toString(), out);
        writeString(CRLF, out);
      }
      writeString(CRLF, out);
      // The body writes its own bytes straight to the stream; the CRLF after it separates it from
      // the next boundary line.
      part.getBody().writeTo(out);
      writeString(CRLF, out);
    }
    // Closing delimiter "--boundary--" plus CRLF; with an empty parts list this is all that is
    // written.
    writeString(DASHES, out);
    writeBytes(boundary, out);
    writeString(DASHES, out);
    writeString(CRLF, out);
  }
}
