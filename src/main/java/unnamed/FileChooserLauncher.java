/*
 * Contract for starting a file chooser from a WebView, given the handler that builds the intent
 * and the callback that receives the chosen Uris.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public interface FileChooserLauncher {
    void launch(WebView view, ValueCallback<Uri[]> callback, FileChooserUtils.FileChooserHandler handler);
}
