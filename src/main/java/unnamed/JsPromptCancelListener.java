/*
 * A dialog button listener that cancels the pending JavaScript prompt when clicked, so prompt()
 * returns null in the page.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

import com.didichuxing.provider.hybrid.HybridWebChromeClient;

public class JsPromptCancelListener implements DialogInterface.OnClickListener {
    final HybridWebChromeClient client;
    final JsPromptResult result;

    public JsPromptCancelListener(HybridWebChromeClient client, JsPromptResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling releases the page's script, which stays blocked until its prompt result is
        // answered.
        result.cancel();
    }
}
