/*
 * Recomputes the sign-in screen's phone-filled and password-filled flags on each change, then
 * refreshes the submit button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.didichuxing.sofa.business.login.SignInActivity;

/**
 * Watches both fields of the sign-in screen and lets it enable submit once both hold text.
 */
public class SignInTextWatcher implements TextWatcher {
    private final SignInActivity activity;

    public SignInTextWatcher(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are re-read whichever one changed, since one watcher serves both; trimming
        // makes whitespace-only input count as empty, so "  " leaves its flag false.
        SignInActivity.setPhoneFilled(activity,
                SignInActivity.getPhoneEditText(activity).getText().toString().trim().length() > 0);
        SignInActivity.setPasswordFilled(activity,
                SignInActivity.getPasswordEditText(activity).getText().toString().trim().length() > 0);
        SignInActivity.updateSubmitButton(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
