/*
 * Wraps a URI callback: it logs how long after the stored timestamp the URI arrived, then forwards
 * the URI unchanged to the delegate.
 */
package unnamed;

import android.net.Uri;

class TimedUriCallback implements ScreenshotCallbacks.UriCallback {

    final ScreenshotHelper owner;
    final long timestamp;
    final ScreenshotCallbacks.UriCallback delegate;

    TimedUriCallback(ScreenshotHelper owner, long timestamp, ScreenshotCallbacks.UriCallback delegate) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.delegate = delegate;
    }

    @Override
    public void onUriReady(Uri uri) {
        // For example, a timestamp of 1000 and a current time of 1250 logs "<uri> 250 ms".
        ScreenshotHelper.logger.debug("%s %d ms", uri.toString(), System.currentTimeMillis() - timestamp);
        delegate.onUriReady(uri);
    }

}
