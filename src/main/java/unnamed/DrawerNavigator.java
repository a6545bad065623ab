/*
 * Starts the screens reached from the drawer menu, each from the activity given at construction.
 * Settings, orders and wallet send a tracking key through DriverRequestHelper before navigating.
 * Messages, the log screen, URI handling and sign-out send none.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didichuxing.sofa.business.login.SignInActivity;
import com.didichuxing.sofa.message.page.MessageFragment;

/**
 * 此类用于{@link DrawerController} 处理与DrawerLayout相关的各种跳转逻辑
 */

public class DrawerNavigator {
    private Activity activity;
    public DrawerNavigator(Activity activity) {
        this.activity = activity;
    }


    /**
     * lauch {@see MessageFragment}
     */
    public void openMessages() {
        MessageFragment.launch(activity);
    }

    /**
     * lauch {@see SettingFragment}
     */
    public void openSettings() {
        DriverRequestHelper.attachDriverId("sofa_d_x_mainp_set_ck");
        SettingFragment.start(activity);
    }

    /**
     * lauch {@see OrderRecordFragment}
     */
    public void openOrders() {
        DriverRequestHelper.attachDriverId("sofa_d_x_mainp_order_ck");
        OrderRecordFragment.start(activity);
    }

    /**
     * lauch {@see HybridFragment}
     */
    public void openWallet() {
        DriverRequestHelper.attachDriverId("sofa_d_x_mainp_wallet_ck");

        // Opens a fixed wallet page in the hybrid web screen.
        HybridFragment.start(activity,"https://pay.wallet.example/phoenixweb/sofa_balance.html");
    }

    /**
     * lauch {@see LogFilesFragment}
     */
    public void openLogActivity() {
        Intent intent = new Intent(activity, LogFilesFragment.class);
        activity.startActivity(intent);
    }

    /**
     * lauch {@see HybridFragment} /  {@see openLogActivity}
     */
    public void handleUri(String uri) {
        // Only a URI with scheme provider, authority sofa and path exactly /log opens the log
        // screen. A query string does not affect the match, since it is not part of the path, but
        // a trailing slash after log does. Every other string, including one that fails at any
        // step, goes unchanged to HybridFragment.
        Uri uridata = Uri.parse(uri);
        if (!TextUtils.isEmpty(uridata.getScheme()) && uridata.getScheme().equals("provider")) {
            String authority = uridata.getAuthority();
            if (!TextUtils.isEmpty(authority) && authority.equals("sofa")) {
                String path = uridata.getPath();
                if (!TextUtils.isEmpty(path) && path.equals("/log")) {
                    openLogActivity();
                    return;
                }
            }
        }
        HybridFragment.start(activity, uri);

    }

    /**
     * lauch {@see SignInActivity}
     */
    public void signOut() {
        // The activity is finished after the sign-in screen starts, so pressing back does not
        // return to it.
        SignInActivity.start(activity);
        activity.finish();
    }
}
