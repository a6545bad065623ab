/*
 * Fixes the MIME type to text/javascript and the encoding to UTF-8 for each body source
 * BaseWebResponse accepts. One constructor also passes a status code, reason phrase and headers.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;

public class JavaScriptResponse extends BaseWebResponse {
    private static final String javascriptMimeType = "text/javascript";

    public JavaScriptResponse(URLConnection connection) throws IOException {
        // The connection's own Content-Type and charset are not consulted. Only its stream is
        // used, and IOException propagates.
        super(javascriptMimeType, "UTF-8", connection);
    }

    public JavaScriptResponse(Context context, Uri uri) throws FileNotFoundException {
        // FileNotFoundException propagates when the content resolver cannot open the Uri.
        super(javascriptMimeType, "UTF-8", context.getContentResolver().openInputStream(uri));
    }

    public JavaScriptResponse(File file) throws FileNotFoundException {
        super(javascriptMimeType, "UTF-8", new FileInputStream(file));
    }

    public JavaScriptResponse(byte[] body) {
        super(javascriptMimeType, "UTF-8", body);
    }

    public JavaScriptResponse(CharSequence body) {
        super(javascriptMimeType, "UTF-8", body);
    }

    public JavaScriptResponse(InputStream body) {
        super(javascriptMimeType, "UTF-8", body);
    }

    public JavaScriptResponse(int statusCode, String reasonPhrase, Map<String, String> headers, InputStream body) {
        // This is the only constructor that passes a status code, reason phrase and headers
        // through.
        super(javascriptMimeType, "UTF-8", statusCode, reasonPhrase, headers, body);
    }
}
