package unnamed;

import android.net.Uri;
import android.view.View;

/**
 * Host service for plug-ins: a PNG of a view, handed back as a file URI.
 */
public interface ScreenshotCallbacks {
    void takeScreenshot(View view, UriCallback callback);

    interface UriCallback {
        void onUriReady(Uri uri);
    }
}
