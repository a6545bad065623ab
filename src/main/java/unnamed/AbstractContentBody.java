/*
 * Base for body parts that keeps the content type and file name given at construction and answers
 * the shared getters, leaving the transfer encoding, length and writing to subclasses.
 */
package unnamed;

import java.nio.charset.Charset;

abstract class AbstractContentBody implements MimeConstants, ContentBody {

    private final ContentType contentType;
    private final String fileName;

    public AbstractContentBody(final ContentType contentType, final String filename) {
        super();
        this.contentType = contentType;
        this.fileName = filename;
    }

    @Override
    public String getFileName() {
        return this.fileName;
    }

    @Override
    public ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public Charset getCharset() {
        // The charset is read from the stored content type on each call, so that type must be
        // non-null here.
        return this.contentType.getCharset();
    }

}
