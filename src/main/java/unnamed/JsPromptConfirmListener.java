/*
 * A dialog button listener that answers the pending JavaScript prompt with the current text of the
 * given TextView. That text becomes the return value of prompt() in the page.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.TextView;

import com.didichuxing.provider.hybrid.HybridWebChromeClient;

public class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    final HybridWebChromeClient client;
    final JsPromptResult result;
    final TextView view;

    public JsPromptConfirmListener(HybridWebChromeClient client, JsPromptResult result, TextView view) {
        this.client = client;
        this.result = result;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, so edits up to the click are included, and an empty
        // field gives an empty string.
        result.confirm(view.getText().toString());
    }
}
