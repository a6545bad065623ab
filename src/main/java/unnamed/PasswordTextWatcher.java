/*
 * Text watcher shared by all three ChangePasswordFragment fields. After any edit it rechecks every
 * field, not only the edited one, and marks each as filled when its trimmed text is non-empty. It
 * then lets the fragment enable the submit button only when all three are filled.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final ChangePasswordFragment owner;

    PasswordTextWatcher(ChangePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // Whitespace-only text counts as empty; for example, "   " keeps the button disabled.
        owner.oldFilled = !owner.oldPwdEditText.getText()
                .toString()
                .trim()
                .equals("");
        owner.newFilled = !owner.newPwdEditText.getText()
                .toString()
                .trim()
                .equals("");
        owner.confirmFilled = !owner.confirmPwdEditText.getText()
        .toString()
        .trim()
        .equals("");
        owner.updateSubmitState();

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
