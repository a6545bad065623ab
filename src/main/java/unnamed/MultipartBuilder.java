/*
 * Fluent builder that collects parts and wraps them, with a charset and boundary, into a
 * MultipartBody2. Its overloads turn byte arrays, files, streams and arbitrary objects into bodies
 * with default content types: octet stream for streams, a type derived from the file for files,
 * and plain text for objects. The defaults are UTF-8 and a boundary generated when the builder is
 * created.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class MultipartBuilder {
  private final List<Part> parts = new ArrayList<>();
  private Charset charset = MimeConstants.UTF_8;
  /**
   * Generated per builder, so two builders normally get different boundaries unless one is set
   * explicitly.
   */
  private String boundary = MultipartBody2.generateBoundary();

  public Charset getCharset() {
    return charset;
  }

  public MultipartBuilder setCharset(Charset charset) {
    this.charset = charset;
    return this;
  }

  public String getBoundary() {
    return boundary;
  }

  public MultipartBuilder setBoundary(String boundary) {
    this.boundary = boundary;
    return this;
  }

  public MultipartBuilder addPart(Part part) {
    parts.add(part);
    return this;
  }

  public MultipartBuilder addPart(String name, ContentBody value) {
    return addPart(new Part(name, value));
  }

  public MultipartBuilder addPart(String name, byte[] value) {
    return addPart(name, new ByteArrayBody(value));
  }

  public MultipartBuilder addPart(String name, byte[] value, ContentType contentType) {
    return addPart(name, new ByteArrayBody(value, contentType));
  }

  public MultipartBuilder addPart(String name, File file) {
    return addPart(name, new FileBody(file, ContentType.fromFile(file)));
  }

  public MultipartBuilder addPart(String name, InputStream value) {
    return addPart(name, new InputStreamBody(value, ContentType.OCTET_STREAM));
  }

  public MultipartBuilder addPart(String name, Object value) {
    return addPart(name, value, ContentType.TEXT_PLAIN);
  }

  public MultipartBuilder addPart(String name, Object value, ContentType contentType) {
    // String.valueOf turns a null value into the text "null" rather than failing.
    return addPart(name, new StringPart(String.valueOf(value), contentType));
  }

  public MultipartBody2 build() {
    // A boundary set to null is replaced with a fresh random one. The parts list is passed by
    // reference, so addPart calls after build also change the built body.
    String actualBoundary = boundary != null ? boundary : MultipartBody2.generateBoundary();
    return new MultipartBody2(charset, actualBoundary, parts);
  }
}
