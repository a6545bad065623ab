/*
 * Builds WebView resource responses from a URL connection, a content Uri, a file, a byte array,
 * text or a raw stream. Each constructor chains into one of the two superclass constructors at the
 * bottom. On the way it resolves a MIME type and encoding, either from the extension in a Uri or
 * file path or from the connection's Content-Type header. Overloads that take no encoding pass
 * UTF-8. The static helpers are public, so subclasses and callers can reuse the same MIME and
 * charset derivation.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;

public class BaseWebResponse extends WebResourceResponse {
    public static String mimeTypeOf(Uri uri) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
    }

    public static String mimeTypeOf(File file) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()));
    }

    public static String mimeTypeOf(URLConnection connection) {
        String url = connection.getURL().toString();
        String mimeType = connection.getContentType();

        // With no Content-Type from the server, the type is guessed from the URL name and may
        // still be null. Otherwise trailing parameters are stripped, so "text/html; charset=gbk"
        // becomes "text/html".
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = URLConnection.guessContentTypeFromName(url);
        } else {
            // 过滤 mimeType
            mimeType = mimeType.replaceAll(";\\s*.+$", "");
        }

        return mimeType;
    }

    /**
     * Defaults to UTF-8 when the Content-Type reports no charset.
     */
    public static String encodingOf(URLConnection connection) {
        String contentType = connection.getContentType();
        String encoding = null;
        if (contentType != null) {
            // Each ";"-separated parameter is trimmed and tested case-insensitively for
            // "charset=". For example, "text/html; Charset=\"GBK\"" yields GBK once the quotes are
            // removed. If several charset parameters appear, the last one wins.
            for (String param : contentType.split(";")) {
                param = param.trim();
                if (param.regionMatches(true, 0, "charset=", 0, 8)) {
                    encoding = param.substring(8).trim().replace("\"", "");
                }
            }
        }
        return TextUtils.isEmpty(encoding) ? "UTF-8" : encoding;
    }

    public BaseWebResponse(URLConnection connection) throws IOException {
        // Both helpers read the Content-Type header through getContentType, which makes the
        // connection connect if it has not already.
        this(mimeTypeOf(connection), encodingOf(connection), connection);
    }

    public BaseWebResponse(String mimeType, String encoding, URLConnection connection) throws IOException {
        // An IOException from getInputStream propagates, so a failed connection produces no
        // response object.
        this(mimeType, encoding, connection.getInputStream());
    }

    public BaseWebResponse(Context context, Uri uri) throws FileNotFoundException {
        this(context, "UTF-8", uri);
    }

    public BaseWebResponse(Context context, String encoding, Uri uri) throws FileNotFoundException {
        // The MIME type comes from the Uri text, not from the content resolver.
        // FileNotFoundException propagates when the provider cannot open the Uri.
        this(mimeTypeOf(uri), encoding, context.getContentResolver().openInputStream(uri));
    }

    public BaseWebResponse(File file) throws FileNotFoundException {
        this(file, "UTF-8");
    }

    public BaseWebResponse(File file, String encoding) throws FileNotFoundException {
        // The file stream is opened here, so a missing file throws before any response exists.
        this(mimeTypeOf(file), encoding, new FileInputStream(file));
    }

    public BaseWebResponse(String mimeType, byte[] body) {
        this(mimeType, "UTF-8", body);
    }

    public BaseWebResponse(String mimeType, String encoding, byte[] body) {
        this(mimeType, encoding, new ByteArrayInputStream(body));
    }

    public BaseWebResponse(String mimeType, CharSequence body) {
        this(mimeType, "UTF-8", body);
    }

    public BaseWebResponse(String mimeType, String encoding, CharSequence body) {
        this(mimeType, encoding, new ByteArrayInputStream(body.toString().getBytes()));
    }

    public BaseWebResponse(String mimeType, InputStream body) {
        this(mimeType, "UTF-8", body);
    }

    public BaseWebResponse(String mimeType, String encoding, InputStream body) {
        super(mimeType, encoding, body);
    }

    /**
     * This is the only constructor that sets a status code, reason phrase and headers. All the
     * others leave the superclass defaults.
     */
    public BaseWebResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        super(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }

}
