/*
 * Packs the current user session into a Bundle along with a fixed role value.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public class UserInfoBundleProvider implements AccountStore {

    @Override public Bundle getBundle() {
        UserSession appInfo = UserSession.getInstance();
        String phone = appInfo.getPhone();
        String uid = appInfo.getUserId();
        String token = appInfo.getToken();
        Bundle bundle = new Bundle();
        // Phone is included only when the token is non-empty; uid and token are always put, even
        // when null.
        if (!TextUtils.isEmpty(token)) {
            bundle.putString("phone", phone);
        }
        bundle.putString("uid", uid);
        bundle.putString("token", token);
        bundle.putInt("role", 21);
        return bundle;
    }

}
