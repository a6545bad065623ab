/*
 * Adapts a CompoundButton check change into the dialog's CheckedChangeListener, passing on only
 * the new checked state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.didichuxing.provider.view.AlertController;

public class DialogCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AlertController controller;
    final AlertDialogFragment.CheckedChangeListener listener;

    public DialogCheckListener(AlertController controller, AlertDialogFragment.CheckedChangeListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Called without a null check, so listener must be non-null once the button can change.
        listener.onChecked(isChecked);
    }
}
