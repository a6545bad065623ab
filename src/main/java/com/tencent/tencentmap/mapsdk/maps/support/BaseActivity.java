/*
 * Base activity for screens made of an optional navigation bar above a content view. Subclasses
 * build both views in initViews and initData, and setupLayout then places them in a full-screen
 * RelativeLayout. Every intent, the launching one and any later one, goes through onNewIntent,
 * which records an optional return target before passing the intent to handleIntent. The back key
 * finishes the screen and starts that return target, if one was recorded, with a slide animation.
 */
package com.tencent.tencentmap.mapsdk.maps.support;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.tencent.tencentmap.mapsdk.R;

/**
 * Activity基础封装
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseActivity extends FragmentActivity {

    public View navBar;
    public View contentView;
    private RelativeLayout rootLayout;
    /**
     * Activity to open when this screen is left by back. It is set from the EXTRA_BACK_ACTIVITY
     * extra and kept until a later intent carrying that extra replaces it.
     */
    public Intent backIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLayout();
        // onCreate runs on the UI thread, so runOnUiThread runs the action at once rather than
        // queuing it. onDeferredInit and then the launching intent are therefore handled before
        // onCreate returns, after the views exist.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onDeferredInit();
                onNewIntent(getIntent());
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            // The extra holds a fully qualified class name. For an unknown name Class.forName
            // throws, the exception is printed, and handleIntent is skipped for this intent.
            if (intent.hasExtra("EXTRA_BACK_ACTIVITY")) {
                backIntent = new Intent(this, Class.forName(intent.getStringExtra("EXTRA_BACK_ACTIVITY")));
                if (intent.hasExtra("EXTRA_BACK_BUNDLE_EXTRA")) {
                    Bundle b = intent.getBundleExtra("EXTRA_BACK_BUNDLE_EXTRA");
                    if (b != null) backIntent.putExtras(b);
                }
            }

            handleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithBackIntent();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void setupLayout() {
        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        // Subclasses assign navBar and contentView here; each is optional and is positioned below
        // only if non-null.
        initViews();
        initData();

        if (navBar != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            rootLayout.addView(navBar, lp);
            // The content's BELOW rule needs a real id, so a bar without one is given a resource
            // id as its view id.
            if (navBar.getId() == View.NO_ID)
                navBar.setId(R.layout.tencentmapsdk_nav_bar_with_back);

        }

        if (contentView != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            if (navBar != null)
                lp.addRule(RelativeLayout.BELOW, navBar.getId());

            rootLayout.addView(contentView, lp);

            if (navBar != null)
                navBar.bringToFront();
        }

    }

    protected abstract void handleIntent(Intent intent);

    protected abstract void initViews();

    protected abstract void initData();

    protected void onDeferredInit() {

    }

    protected void finishWithBackIntent() {
        finish();
        if (backIntent != null) {
            // With SINGLE_TOP, an instance already at the top of the task receives the intent
            // through onNewIntent instead of a second instance being created.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(backIntent);
            overridePendingTransition(R.anim.tencentmapsdk_slide_in_left, R.anim.tencentmapsdk_slide_out_right);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
