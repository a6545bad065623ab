/*
 * One multipart part: a name and a body, plus three headers derived from the body at construction
 * (Content-Disposition, Content-Type and Content-Transfer-Encoding).
 */
package unnamed;

class Part {
  private final String name;
  private final ContentBody body;
  private final Headers headers;

  public Part(String name, ContentBody body) {
    this.name = name;
    this.body = body;
    headers = new Headers();
    // buildContentDisposition reads getName(), so name must be assigned before this line. A
    // subclass override runs here, before the subclass's own fields are set.
    headers.add("Content-Disposition", buildContentDisposition(body));
    headers.add("Content-Type", body.getContentType().toString());
    headers.add("Content-Transfer-Encoding", body.getTransferEncoding());
  }

  public String getName() {
    return name;
  }

  public Headers getHeaders() {
    return headers;
  }

  public ContentBody getBody() {
    return body;
  }

  protected String buildContentDisposition(ContentBody body) {
    StringBuilder buffer = new StringBuilder();
    buffer.append("form-data; name=\"");
    // For name "avatar" and file name "a.png" the result is form-data; name="avatar";
    // filename="a.png". With no file name only the name clause is written.
    buffer.append(getName());
    buffer.append("\"");
    String filename = body.getFileName();
    if (filename != null) {
      buffer.append("; filename=\"");
      buffer.append(filename);
      buffer.append("\"");
    }
    return buffer.toString();
  }
}
