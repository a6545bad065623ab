/*
 * Hosts a single support-library fragment whose class arrives in the intent under FRAGMENT_KEY.
 * The fragment sits under a toolbar with a custom title view, a back button, and optional close
 * and "more" buttons. onCreate instantiates the fragment and keeps it in currentFragment. Back
 * presses go to that fragment when it implements BackPressHandler, and key events go to it when it
 * implements KeyEvent.Callback; otherwise the activity's default handling runs. The close and more
 * views are looked up lazily on first use.
 */
package com.didichuxing.sofa.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.sofa.R;

import unnamed.BackPressHandler;
import unnamed.ToolbarProvider;

public class WrapperActivity extends BaseActivity implements ToolbarProvider, View.OnClickListener {

    /**
     * The extra must hold a Class object for a Fragment subclass with a public no-argument
     * constructor, because onCreate reads it as Serializable and calls newInstance on it.
     */
    public static final String FRAGMENT_KEY = "fragment";
    private Toolbar             toolbar;
    private Fragment            currentFragment;
    private View                backButton;
    private View                closeButton;
    private TextView            titleView;
    private TextView            moreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.provider_activity_wrapper);
        titleView = (TextView) findViewById(R.id.provider_activity_wrapper_title);
        toolbar = (Toolbar) findViewById(R.id.provider_activity_wrapper_toolbar);
        // The toolbar's own title is blanked so that the visible title comes only from titleView
        // through the setTitle overrides below.
        toolbar.setTitle(R.string.empty);
        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.provider_activity_wrapper_toolbar_iv_back);
        backButton.setOnClickListener(this);

        // A missing extra, a value that is not a Fragment class, or a class that cannot be
        // instantiated all land in the catch, which closes the activity.
        try {
            Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) getIntent()
                    .getSerializableExtra(FRAGMENT_KEY);
            Fragment fragment = fragmentClass.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment's class name becomes its tag, and replace removes whatever the
            // container already holds.
            transaction.replace(R.id.provider_activity_wrapper_container, fragment, fragmentClass.getName());
            transaction.commit();
            // Assigned only after the commit, so a failed creation leaves currentFragment null and
            // the instanceof checks below fall through to the defaults.
            currentFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Both setTitle overloads write to the custom title view instead of the toolbar.
        titleView.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    @Override
    public void onBackPressed() {
        // A BackPressHandler fragment fully owns the back press; super is not called, so the
        // activity closes only if the fragment does this itself.
        if (currentFragment instanceof BackPressHandler) {
            ((BackPressHandler) currentFragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's return value is passed back unchanged, so it alone decides whether the
        // key event counts as consumed.
        return currentFragment instanceof KeyEvent.Callback ? ((KeyEvent.Callback) currentFragment).onKeyDown(keyCode,
                event) : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return currentFragment instanceof KeyEvent.Callback ? ((KeyEvent.Callback) currentFragment).onKeyUp(keyCode,
                event) : super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return currentFragment instanceof KeyEvent.Callback ? ((KeyEvent.Callback) currentFragment).onKeyLongPress(
                keyCode, event) : super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return currentFragment instanceof KeyEvent.Callback ? ((KeyEvent.Callback) currentFragment).onKeyMultiple(
                keyCode, repeatCount, event) : super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public void onClick(View v) {
        // closeButton stays null until showCloseButton runs, so before then only the back button
        // can match.
        if (v == backButton) {
            onBackPressed();
        } else if (v == closeButton) {
            finish();
        }

    }

    /**
     * The lookup and listener registration happen on the first call only; later calls just make
     * the button visible again.
     */
    public void showCloseButton() {
        if (closeButton == null) {
            closeButton = findViewById(R.id.provider_activity_wrapper_toolbar_iv_close);
            closeButton.setOnClickListener(this);
        }
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Null or empty text leaves the button as it is, neither updated nor hidden.
     */
    public void setMoreButton(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            if (moreButton == null) {
                moreButton = (TextView) findViewById(R.id.provider_activity_wrapper_toolbar_tv_more);
            }
            moreButton.setText(text);
            moreButton.setOnClickListener(listener);
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    public void setMoreButtonRes(int resId, View.OnClickListener listener) {
        setMoreButton(getString(resId), listener);
    }

    /**
     * Looks up the view if needed, so hiding works even when setMoreButton was never called.
     */
    public void hideMoreButton() {
        if (moreButton == null) {
            moreButton = (TextView) findViewById(R.id.provider_activity_wrapper_toolbar_tv_more);
        }
        moreButton.setVisibility(View.GONE);
    }
}
