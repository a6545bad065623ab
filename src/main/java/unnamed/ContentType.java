/*
 * Pairs a MIME type with an optional charset, provides common predefined pairs, and guesses a type
 * for a file from its extension on Android.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class ContentType {
    public static final ContentType ATOM_XML = new ContentType("application/atom+xml", "ISO8859-1");
    public static final ContentType FORM_URLENCODED = new ContentType("application/x-www-form-urlencoded", "ISO8859-1");
    public static final ContentType JSON = new ContentType("application/json", "UTF-8");
    /**
     * A null charset means toString emits only the bare type.
     */
    public static final ContentType OCTET_STREAM = new ContentType("application/octet-stream", (Charset) null);
    public static final ContentType XML = new ContentType("application/xml", "UTF-8");
    public static final ContentType MULTIPART_FORM_DATA = new ContentType("multipart/form-data", "ISO8859-1");

    public static final ContentType TEXT_HTML = new ContentType("text/html", "ISO8859-1");
    public static final ContentType TEXT_PLAIN = new ContentType("text/plain", "ISO8859-1");
    public static final ContentType TEXT_XML = new ContentType("text/xml", "ISO8859-1");

    /**
     * Wildcard type matching any media type, with no charset.
     */
    public static final ContentType ANY = new ContentType("*/*", (Charset) null);

    private final String mimeType;
    private final Charset charset;

    /**
     * The file is turned into a file URI so its extension can be extracted; for example
     * "photo.png" gives "png", which is then looked up to get a MIME type with no charset.
     */
    public static ContentType fromFile(File file) {
        String fileUri = Uri.fromFile(file).toString();
        String myExt = MimeTypeMap.getFileExtensionFromUrl(fileUri);
        // No extension means no lookup is possible, so the generic binary type is used.
        if (TextUtils.isEmpty(myExt)) {
            return ContentType.OCTET_STREAM;
        } else {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(myExt);
            // An extension unknown to the map also falls back to the generic binary type.
            if (TextUtils.isEmpty(mimeType)) {
                return ContentType.OCTET_STREAM;
            } else {
                return new ContentType(mimeType, (Charset) null);
            }
        }
    }

    /**
     * Creates a new instance of ContentType with the given parameters.
     *
     * @param type        mime类型
     * @param charset     编码
     * @throws UnsupportedCharsetException if no support for the named charset is available in this instance of the Java virtual machine
     */
    public ContentType(final String type, final String charset) throws UnsupportedCharsetException {
        // A null name keeps the charset null; an unknown name makes Charset.forName throw before
        // the object exists.
        this(type, charset != null ? Charset.forName(charset) : null);
    }

    public ContentType(final String type, final Charset charset) {
        this.mimeType = type;
        this.charset = charset;
    }

    /**
     * Returns the charset commonly used for encoding the mime body
     * data.
     */
    public Charset getCharset() {
        return this.charset;
    }

    /**
     * Returns the mime type.
     */
    public String getMimeType() {
        return this.mimeType;
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder();
        buf.append(this.mimeType);
        // For JSON this yields "application/json; charset=UTF-8", the form used in a Content-Type
        // header value.
        if (this.charset != null) {
            buf.append("; charset=").append(this.charset.name());
        }
        return buf.toString();
    }
}
