/*
 * Labels the body with the MIME type and charset of ContentType.JSON in every constructor,
 * whatever the source. The Object constructor serializes a model through Gson and then follows the
 * CharSequence path.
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

public class ConfiguredWebResponse extends BaseWebResponse {
    public ConfiguredWebResponse(Object model) {
        // Gson renders the model as JSON text; for example, an object with field id=1 becomes
        // {"id":1}, and a null model becomes "null".
        this(new GsonProvider().getGson().toJson(model));
    }

    public ConfiguredWebResponse(URLConnection connection) throws IOException {
        // Only the connection's input stream is used, not its headers, so a failed connection
        // throws IOException here.
        super(ContentType.JSON.getMimeType(), ContentType.JSON.getCharset().name(), connection);
    }

    public ConfiguredWebResponse(Context context, String charset, Uri uri) throws FileNotFoundException {
        // The stream opened through the content resolver becomes the body. FileNotFoundException
        // propagates if the provider cannot open the Uri.
        super(ContentType.JSON.getMimeType(), ContentType.JSON.getCharset().name(), context.getContentResolver().openInputStream(uri));
    }

    public ConfiguredWebResponse(Context context, Uri uri) throws FileNotFoundException {
        super(ContentType.JSON.getMimeType(), ContentType.JSON.getCharset().name(), context.getContentResolver().openInputStream(uri));
    }

    public ConfiguredWebResponse(File file, String charset) throws FileNotFoundException {
        // The file is opened here, so a missing file throws before any response exists.
        super(ContentType.JSON.getMimeType(), ContentType.JSON.getCharset().name(), new FileInputStream(file));
    }

    public ConfiguredWebResponse(File file) throws FileNotFoundException {
        super(ContentType.JSON.getMimeType(), ContentType.JSON.getCharset().name(), new FileInputStream(file));
    }

    public ConfiguredWebResponse(byte[] body) {
        super(ContentType.JSON.getMimeType(), ContentType.JSON.getCharset().name(), body);
    }

    public ConfiguredWebResponse(CharSequence body) {
        super(ContentType.JSON.getMimeType(), ContentType.JSON.getCharset().name(), body);
    }

    public ConfiguredWebResponse(InputStream body) {
        super(ContentType.JSON.getMimeType(), ContentType.JSON.getCharset().name(), body);
    }

    public ConfiguredWebResponse(int statusCode, String reasonPhrase, Map<String, String> headers, InputStream body) {
        // This is the only constructor that carries a status code, reason phrase and headers to
        // the superclass.
        super(ContentType.JSON.getMimeType(), ContentType.JSON.getCharset().name(), statusCode, reasonPhrase, headers, body);
    }
}
