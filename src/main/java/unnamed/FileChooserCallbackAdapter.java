/*
 * Bridges a multi-Uri file chooser result to a single-value ValueCallback. It passes on only the
 * first Uri, or null when the array is null or empty.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.didichuxing.provider.hybrid.HybridWebView;

public class FileChooserCallbackAdapter implements ValueCallback<Uri[]> {
    final HybridWebView view;
    final ValueCallback callback;

    public FileChooserCallbackAdapter(HybridWebView view, ValueCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Uri[] value) {
        deliverUris(value);
    }

    public void deliverUris(Uri[] value) {
        // A null callback makes delivery a no-op. A cancelled chooser, which gives a null array,
        // still delivers null to the callback.
        if (callback != null) {
            callback.onReceiveValue(value != null && value.length > 0 ? value[0] : null);
        }
    }
}
