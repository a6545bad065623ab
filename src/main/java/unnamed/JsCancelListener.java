/*
 * A dialog button listener that cancels the pending JavaScript alert or confirm result when
 * clicked. A cancelled confirm() returns false in the page.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.didichuxing.provider.hybrid.HybridWebChromeClient;

public class JsCancelListener implements DialogInterface.OnClickListener {
    final HybridWebChromeClient client;
    final JsResult result;

    public JsCancelListener(HybridWebChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The page's script stays blocked until its JsResult is confirmed or cancelled, and this
        // call releases it.
        result.cancel();
    }
}
