/*
 * Form for changing the password: three text fields, a submit button with a loading state, and a
 * root layout that reports when the soft keyboard appears or disappears. PasswordTextWatcher
 * updates the filled flags on every edit and calls updateSubmitState. submit checks locally that
 * the new password differs from the old one and matches its confirmation, then hands off to
 * ChangePasswordPresenter; its callback reports back through hideLoading, showToast or
 * onPasswordChanged. The keyboard callbacks and KeyboardFocusListener share keyboardVisible and
 * scrollOffset to scroll the form so the submit button stays above the keyboard.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.didichuxing.provider.view.ProviderProgressButton;
import com.didichuxing.provider.view.SoftKeyboardHandledLinearLayout;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.login.SignInActivity;

public class ChangePasswordFragment extends BaseFormFragment
        implements View.OnClickListener, SoftKeyboardHandledLinearLayout.OnSoftKeyboardVisibilityChangeListener {

    /**
     * These fields are package-private so PasswordTextWatcher and KeyboardFocusListener can read
     * them directly.
     */
    EditText oldPwdEditText;
    EditText newPwdEditText;
    EditText confirmPwdEditText;
    SoftKeyboardHandledLinearLayout rootLayout;
    static TaggedLogger LOGGER = LoggerFactory2.getLogger(ChangePasswordFragment.class.getSimpleName());

    private ChangePasswordPresenter presenter;
    private ProviderProgressButton submitButton;
    /**
     * One watcher and one focus listener serve all three fields; each rereads state from the
     * fragment, so which field fired does not matter.
     */
    private TextWatcher textWatcher = new PasswordTextWatcher(this);
    private View.OnFocusChangeListener focusListener = new KeyboardFocusListener(this);

    /**
     * PasswordTextWatcher writes these flags on every text change, and the submit button is
     * enabled only while all three are true.
     */
    boolean oldFilled = false;
    boolean newFilled = false;
    boolean confirmFilled = false;
    /**
     * Set by the keyboard callbacks; KeyboardFocusListener scrolls only while this is true.
     */
    boolean keyboardVisible = false;
    /**
     * Pixels the root layout must scroll so the submit button clears the keyboard. It is computed
     * in onSoftKeyboardVisible and reused when focus moves to another field.
     */
    int scrollOffset = 0;

    @Override
    public int getLayoutId() {
        return R.layout.provider_fragment_change_password;
    }

    @Override
    public void initPresenter3() {
        presenter = new ChangePasswordPresenter(getActivity());
        presenter.attachView(this);
        registerPresenter(presenter, null);
        presenter.initService();
        bindViews(rootView);
    }

    @Override
    public void onDestroyView() {
        // The null checks cover views that were never bound. Detaching the shared listeners stops
        // them from touching this fragment after its views are gone.
        if (oldPwdEditText != null) {
            oldPwdEditText.removeTextChangedListener(textWatcher);
            oldPwdEditText.setOnFocusChangeListener(null);
        }
        if (newPwdEditText != null) {
            newPwdEditText.removeTextChangedListener(textWatcher);
            newPwdEditText.setOnFocusChangeListener(null);
        }
        if (confirmPwdEditText != null) {
            confirmPwdEditText.removeTextChangedListener(textWatcher);
            confirmPwdEditText.setOnFocusChangeListener(null);
        }
        super.onDestroyView();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.provider_activity_change_password_title);

    }

    private void bindViews(View view) {
        oldPwdEditText = (EditText) view.findViewById(R.id.provider_fragment_change_pwd_et_old);
        newPwdEditText = (EditText) view.findViewById(R.id.provider_fragment_change_pwd_et_new);
        confirmPwdEditText = (EditText) view.findViewById(R.id.provider_fragment_change_pwd_et_new_confirm);
        submitButton = (ProviderProgressButton) view.findViewById(R.id.provider_fragment_change_pwd_bt_submit);
        rootLayout = (SoftKeyboardHandledLinearLayout) view.findViewById(R.id.provider_fragment_change_pwd_root);
        oldPwdEditText.addTextChangedListener(textWatcher);
        newPwdEditText.addTextChangedListener(textWatcher);
        confirmPwdEditText.addTextChangedListener(textWatcher);
        // The button starts disabled; only PasswordTextWatcher enables it, once every field has
        // non-blank text.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        rootLayout.setOnSoftKeyboardVisibilityChangeListener(this);
        oldPwdEditText.setOnFocusChangeListener(focusListener);
        newPwdEditText.setOnFocusChangeListener(focusListener);
        confirmPwdEditText.setOnFocusChangeListener(focusListener);
    }

    final void updateSubmitState() {
        submitButton.setEnabled(oldFilled && newFilled && confirmFilled);
    }

    private void submit() {
        // Loading starts before validation, so each early return below must call hideLoading to
        // restore the button.
        showLoading();
        // Values are trimmed, the same way the watcher decides whether a field is blank, so
        // surrounding spaces are never sent.
        String oldPwd = oldPwdEditText.getText().toString().trim();
        String newPwd = newPwdEditText.getText().toString().trim();
        String confirmPwd = confirmPwdEditText.getText().toString().trim();

        // For example, old "abc" and new "abc" are rejected with a toast, and no request is sent.
        if (oldPwd.equals(newPwd)) {
            hideLoading();
            showToast(getString(R.string.provider_fragment_change_password_tip_newpwd_invalid));
            return;
        }

        if (!newPwd.equals(confirmPwd)) {
            hideLoading();
            showToast(getString(R.string.provider_fragment_change_password_tip_newpwd_confirm_invalid));
            return;
        }

        hideKeyboard();

        // The confirmation is sent as well, even though it was already checked to be equal. The
        // reply arrives in ChangePasswordCallback.
        presenter.changePassword(oldPwd, newPwd, confirmPwd);

    }

    private void showLoading() {
        LOGGER.debug("startLoading mSubmitButton: " + submitButton);
        if (submitButton != null) {
            submitButton.startLoading();
        }
    }

    /**
     * Package-private so that ChangePasswordCallback, through the presenter's view, can stop the
     * loading state on failure.
     */
    void hideLoading() {
        LOGGER.debug("stopLoading mSubmitButton: " + submitButton);
        if (submitButton != null) {
            submitButton.stopLoading();
        }
    }

    /**
     * Called after a successful change. It sends a sign-out broadcast that only receivers holding
     * the given permission get, then opens SignInActivity.
     */
    void onPasswordChanged() {
        //发送广播,完成登出
        Intent intent = new Intent("com.didichuxing.provider.ACTION_SIGN_OUT");
        getContext().sendBroadcast(intent, "com.didichuxing.provider.permission.AUTHENTICATION");

        // 跳转到登录页面
        Intent signInIntent = new Intent(getActivity(), SignInActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the task's existing activities, so Back cannot
        // return to the signed-in screens.
        signInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(signInIntent);

    }

    void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    private void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                rootLayout.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            submit();
        }
    }

    @Override
    public void onSoftKeyboardVisible(int appHeight, int keyboardHeight) {
        LOGGER.debug("onKeyboardVisible screenHeight: "
                + appHeight + " keyboardHeight: " + keyboardHeight);
        keyboardVisible = true;
        View button = submitButton;
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        int buttonTop = location[1];
        // This is the screen-space bottom edge of the button plus a 20dp margin, so the button
        // does not touch the keyboard.
        int bottom = button.getHeight() + buttonTop + getResources().getDimensionPixelSize(R.dimen.provider_20dp);
        // Example: appHeight 1920, keyboardHeight 800 and bottom 1640 leave 280 px below the
        // button, so the offset is 800 - 280 = 520 px. If bottom is 1000, the offset is -120.
        int scrollOffset = keyboardHeight - (appHeight - bottom);
        LOGGER.debug("onKeyboardVisible bottom: " + bottom
                + " scrollY: " + scrollOffset);
        this.scrollOffset = scrollOffset;
        // The old-password field is at the top and stays visible, so no scroll is done while it
        // has focus. The offset is still stored so KeyboardFocusListener can apply it when focus
        // moves.
        if (oldPwdEditText.isFocused()) {
            LOGGER.debug("onKeyboardVisible mOldPwdEditText.isFocused()");
        } else {
            rootLayout.scrollBy(0, scrollOffset);
        }
    }

    @Override
    public void onSoftKeyboardInvisible() {
        LOGGER.debug("onKeyboardInvisible");
        // The scroll is reset to the top and the flag cleared, so later focus changes stop
        // scrolling the form.
        rootLayout.setScrollY(0);
        keyboardVisible = false;
    }
}
