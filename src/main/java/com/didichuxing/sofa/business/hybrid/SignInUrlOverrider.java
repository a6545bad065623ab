package com.didichuxing.sofa.business.hybrid;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.didichuxing.provider.hybrid.UrlOverrider;
import com.didichuxing.sofa.business.login.SignInActivity;

import unnamed.AppConfig;
import unnamed.AppPermissions;

/**
 * The sign-in page (AppConfig.LOGIN_URL), which a page opens when the driver's session is no longer
 * valid: the session is signed out and the app's own sign-in screen opens instead.
 */
public class SignInUrlOverrider implements UrlOverrider {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith(AppConfig.LOGIN_URL)) {
            return false;
        }
        Context context = view.getContext();
        context.sendBroadcast(new Intent("com.didichuxing.provider.ACTION_SIGN_OUT"),
                AppPermissions.PermissionNames.AUTHENTICATION_PERMISSION);
        Intent intent = new Intent(context, SignInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        return true;
    }
}
