/*
 * Shows the app version on a splash layout, then sends the user onward at once: to the guide if
 * AppVersionStore reports a new version, otherwise to sign-in or to the main screen depending on
 * UserSession. It finishes itself after starting the next screen.
 */
package com.didichuxing.sofa.business.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.BaseActivity;
import com.didichuxing.sofa.business.home.MainActivity;
import com.didichuxing.sofa.business.login.SignInActivity;

import unnamed.AppVersionInfo;
import unnamed.AppVersionStore;
import unnamed.LoggerFactory2;
import unnamed.TaggedLogger;
import unnamed.UserSession;

public class SplashActivity extends BaseActivity {

    private static final TaggedLogger LOG = LoggerFactory2.getLogger(SplashActivity.class.getSimpleName());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LOG.debug("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_activity_splash);
        showAppVersion();
    }

    private void showAppVersion() {
        // Left blank when no version name is available; otherwise a name such as 2.3.1 is shown as
        // "v 2.3.1".
        String version = AppVersionInfo.getVersionName(getApplicationContext());
        LOG.debug("setAppVersion: %s", version);
        if (!TextUtils.isEmpty(version)) {
            TextView versionView = (TextView) findViewById(R.id.provider_activity_splash_tv_version);
            versionView.setText(String.format("v %s", version));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean isNewVersion = false;
        try {
            isNewVersion = AppVersionStore.getInstance().isNewVersion();
        } catch (Throwable throwable) {
            LOG.error("onStart throwable: " + throwable);
        }
        LOG.debug("onStart isNewVersion: " + isNewVersion);

        if (isNewVersion) {
            startActivity(new Intent(this, GuideActivity.class));
        } else if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, SignInActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Taken out of the back stack, so back from the next screen does not show the splash
        // again.
        finish();
    }
}
