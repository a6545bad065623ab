/*
 * Runs the phone-and-password sign-in screen. A shared text watcher and the static accessors let
 * helper classes report field state, drive the submit button and finish sign-in; the activity
 * itself only combines the two filled flags into a button state. Submitting checks the system
 * mock-location setting, hides the keyboard and hands the trimmed credentials to the login service
 * with a callback. Whenever the screen resumes with a stored token, it forwards to the main screen
 * and finishes. Keyboard visibility events scroll the layout so the submit area stays above the
 * keyboard.
 */
package com.didichuxing.sofa.business.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.didichuxing.provider.view.ClearableEditText;
import com.didichuxing.provider.view.ProviderProgressButton;
import com.didichuxing.provider.view.SoftKeyboardHandledLinearLayout;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.BaseActivity;
import com.didichuxing.sofa.business.home.MainActivity;

import unnamed.HybridFragment;
import unnamed.SignInCallback;
import unnamed.SignInTextWatcher;
import unnamed.SofaApiFactoryAlt;
import unnamed.LoginService;
import unnamed.UserSession;
import unnamed.TaggedLogger;
import unnamed.LoggerFactory2;

public class SignInActivity extends BaseActivity implements View.OnClickListener,
        SoftKeyboardHandledLinearLayout.OnSoftKeyboardVisibilityChangeListener {

    /**
     * Shared with helper classes through getLogger, so their output carries this activity's tag.
     */
    private static final TaggedLogger logger =
            LoggerFactory2.getLogger(SignInActivity.class.getSimpleName());

    /**
     * Values accepted by setButtonState; any other value falls to the default branch and leaves
     * the button untouched.
     */
    private static final int STATE_DISABLED = 1;
    private static final int STATE_ENABLED = 2;
    private static final int STATE_LOADING = 3;

    /**
     * Written only through the static setters and read only by updateSubmitButton; both start
     * false, so the button begins disabled.
     */
    private boolean phoneFilled = false;
    private boolean passwordFilled = false;

    private SoftKeyboardHandledLinearLayout keyboardLayout;
    private ProviderProgressButton submitButton;
    private ClearableEditText phoneEditText;
    private ClearableEditText passwordEditText;
    /**
     * Taken from the UserSession singleton in onCreate and read again in onResume, so it must be
     * set before the first onResume.
     */
    private UserSession sessionManager;
    /**
     * Created in onCreate and cancelled in onDestroy, so its lifetime matches the activity's.
     */
    private LoginService loginService;

    private View forgetPasswordView;
    private View registerView;

    /**
     * One instance serves both fields; it is attached in bindViews and detached in onDestroy.
     */
    private TextWatcher textWatcher = new SignInTextWatcher(this);

    // Static accessors for helper classes outside this class
    public static ClearableEditText getPhoneEditText(SignInActivity activity) {
        return activity.phoneEditText;
    }

    public static void setButtonState(SignInActivity activity, int state) {
        activity.setButtonState(state);
    }

    public static void broadcastSignIn(SignInActivity activity, String id, String token,
            String phone) {
        activity.broadcastSignIn(id, token, phone);
    }

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setPhoneFilled(SignInActivity activity, boolean phoneFilled) {
        activity.phoneFilled = phoneFilled;
        return phoneFilled;
    }

    public static ClearableEditText getPasswordEditText(SignInActivity activity) {
        return activity.passwordEditText;
    }

    public static boolean setPasswordFilled(SignInActivity activity, boolean passwordFilled) {
        activity.passwordFilled = passwordFilled;
        return passwordFilled;
    }

    public static TaggedLogger getLogger() {
        return logger;
    }

    public static void updateSubmitButton(SignInActivity activity) {
        activity.updateSubmitButton();
    }

    public static UserSession getSessionManager(SignInActivity activity) {
        return activity.sessionManager;
    }

    public static void navigateToMain(SignInActivity activity) {
        activity.navigateToMain();
    }

    /**
     * Starts the screen with no extras, so navigateToMain has nothing to forward from this path.
     */
    public static void start(final Activity activity) {
        Intent intent = new Intent(activity, SignInActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because every findViewById there reads from it.
        setContentView(R.layout.provider_activity_sign_in);

        logger.debug("onCreate");
        // Only logs the optional payload extra; navigateToMain is where the extras are actually
        // forwarded.
        if (getIntent() != null) {
            logger.debug("getIntent");
            if (getIntent().getExtras() != null) {
                logger.debug("" + getIntent().getExtras().getString("payload"));
            }
        }
        bindViews();

        loginService = SofaApiFactoryAlt.create(LoginService.class).createService(this);
        sessionManager = UserSession.getInstance();
        // The watcher is already attached by now, so this prefill passes through it just as typing
        // would.
        if (!TextUtils.isEmpty(sessionManager.getPhone())) {
            phoneEditText.setText(sessionManager.getPhone());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume rather than only in onCreate, so a token stored while this
        // screen was in the background still redirects.
        skipIfSignedIn();
    }

    @Override
    protected void onDestroy() {
        // 取消请求
        loginService.cancel();

        // 解绑 View
        if (phoneEditText != null) {
            phoneEditText.removeTextChangedListener(textWatcher);
        }

        if (passwordEditText != null) {
            passwordEditText.removeTextChangedListener(textWatcher);
        }

        super.onDestroy();
    }

    @Override
    public void onClick(final View v) {
        // Views are matched by identity against the references stored in bindViews; clicks from
        // any other view are ignored.
        if (v == submitButton) {
            onSubmitClicked();
        } else if (v == forgetPasswordView) {
            openForgetPassword();
        } else if (v == registerView) {
            openRegister();
        }
    }


    /**
     * 绑定 View
     */
    private void bindViews() {
        phoneEditText = (ClearableEditText) findViewById(R.id.provider_activity_sign_in_et_phone);
        passwordEditText =
                (ClearableEditText) findViewById(R.id.provider_activity_sign_in_et_password);
        submitButton =
                (ProviderProgressButton) findViewById(R.id.provider_activity_sign_in_bt_submit);
        forgetPasswordView = findViewById(R.id.provider_activity_sign_in_tv_forget_pwd);
        registerView = findViewById(R.id.provider_activity_sign_in_tv_register);

        // The phone field's direct parent must be the SoftKeyboardHandledLinearLayout, or this
        // cast fails when the screen is created.
        keyboardLayout = (SoftKeyboardHandledLinearLayout) phoneEditText.getParent();
        phoneEditText.addTextChangedListener(textWatcher);
        passwordEditText.addTextChangedListener(textWatcher);
        // The button starts disabled, so the user has to fill in both fields before submitting.
        setButtonState(STATE_DISABLED);
        submitButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        keyboardLayout.setOnSoftKeyboardVisibilityChangeListener(this);
    }

    private void updateSubmitButton() {
        // Both flags must be true; clearing either field disables the button again.
        if (phoneFilled && passwordFilled) {
            setButtonState(STATE_ENABLED);
        } else {
            setButtonState(STATE_DISABLED);
        }
    }

    /**
     * 点击登录事件
     */
    private void onSubmitClicked() {
        // While mock locations are allowed, sign-in is refused with a toast and the keyboard is
        // left open.
        if (isMockLocationEnabled()) {
            Toast.makeText(getApplicationContext(), R.string.moc_location_error, Toast.LENGTH_SHORT)
                    .show();
        } else {
            hideKeyboard();
            submitLogin();
        }
    }

    private boolean isMockLocationEnabled() {
        // Reads the secure setting with a default of 0; any nonzero value counts as enabled.
        int mocLocation = Settings.Secure
                .getInt(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION,
                        0);

        logger.debug("isAllowMockLocation: " + mocLocation);

        return mocLocation != 0;
    }

    private void submitLogin() {
        // 设置提交按钮状态为"登录中"
        setButtonState(STATE_LOADING);

        // Both inputs are trimmed, and the callback receives the same trimmed phone that was sent
        // to the service.
        String phone = phoneEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();

        // The activity is passed as both of the callback's first two arguments.
        loginService.signIn(phone, password, 21,
                new SignInCallback(SignInActivity.this, this, phone));
    }

    /**
     * 设置按钮状态
     *
     * @param state 按钮状态
     */
    private void setButtonState(final int state) {
        // STATE_LOADING only starts the loading animation and leaves the enabled flag as the
        // previous state set it.
        switch (state) {
            case STATE_DISABLED:
                submitButton.setEnabled(false);
                submitButton.stopLoading();
                break;

            case STATE_ENABLED:
                submitButton.setEnabled(true);
                submitButton.stopLoading();
                break;

            case STATE_LOADING:
                submitButton.startLoading();
                break;

            default:
                break;
        }
    }

    private void openForgetPassword() {
        // Opens HybridFragment through an activity intent whose data URI selects the page to show;
        // openRegister follows the same pattern.
        Intent intent = new Intent(this,
                HybridFragment.class);
        intent.setData(Uri.parse("http://h5.service.example/revivePassword"));
        startActivity(intent);
    }

    private void openRegister() {
        Intent intent = new Intent(this,
                HybridFragment.class);
        intent.setData(Uri.parse("http://h5.service.example/register"));
        startActivity(intent);
    }

    private void skipIfSignedIn() {
        // Any non-empty stored token counts as signed in.
        if (!TextUtils.isEmpty(sessionManager.getToken())) {
            navigateToMain();
        }
    }

    private void navigateToMain() {
        // Forwards all incoming extras, marks the intent with intent_reset_to_restore and then
        // finishes, so the sign-in screen is taken off the back stack.
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent() != null) {
            logger.debug("getIntent");
            if (getIntent().getExtras() != null) {
                logger.debug("" + getIntent().getExtras().getString("payload"));
                intent.putExtras(getIntent().getExtras());
            }
        }
        intent.putExtra("intent_reset_to_restore", true);
        startActivity(intent);
        finish();
    }

    private void broadcastSignIn(String id, String token, String phone) {
        // Sends user_id, token and phone under the sign-in action, delivered only to receivers
        // that hold the named permission.
        Intent intent = new Intent();
        intent.putExtra("user_id", id);
        intent.putExtra("token", token);
        intent.putExtra("phone", phone);
        intent.setAction("com.didichuxing.provider.intent.ACTION_SIGN_IN");
        sendBroadcast(intent, "com.didichuxing.provider.permission.AUTHENTICATION");
        logger.debug("broadcastSignIn sendBroadcast");
    }

    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The layout's window token identifies the window whose keyboard should close.
        imm.hideSoftInputFromWindow(keyboardLayout.getWindowToken(), 0);
    }

    @Override
    public void onSoftKeyboardVisible(final int screenHeight, final int keyboardHeight) {
        // 要保证登录按钮在键盘可见下方
        logger.debug(
                "onKeyboardVisible screenHeight: " + screenHeight + " keyboardHeight: "
                        + keyboardHeight);
        // The forget-password link is the lowest view that must stay above the keyboard; its
        // on-screen bottom plus 17dp gives bottom.
        View referenceView = forgetPasswordView;
        int[] location = new int[2];
        referenceView.getLocationOnScreen(location);
        int bottom = location[1] + referenceView.getHeight() + getResources()
                .getDimensionPixelSize(R.dimen.provider_17dp);
        // Scrolls just far enough that the reference view's bottom plus 17dp sits above the
        // keyboard. For example, screenHeight 1920, keyboardHeight 800 and bottom 1200 give 800 -
        // (1920 - 1200) = 80. The result is held at 0 when the view already clears the keyboard.
        int scrollY = Math.max(0, keyboardHeight - (screenHeight - bottom));
        logger.debug("onKeyboardVisible bottom: " + bottom + " scrollY: " + scrollY);
        // scrollBy adds to the current offset, and onSoftKeyboardInvisible undoes it by resetting
        // to 0.
        keyboardLayout.scrollBy(0, scrollY);
        // INVISIBLE rather than GONE keeps the register link's space, so the layout does not
        // reflow while scrolled.
        registerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSoftKeyboardInvisible() {
        logger.debug("onKeyboardInvisible");
        // Resets to an absolute 0, which undoes any number of scrollBy calls made while the
        // keyboard was shown.
        keyboardLayout.setScrollY(0);
        registerView.setVisibility(View.VISIBLE);
    }


}
