/*
 * Keeps the driver's profile in the store named UserProfileStore as one Gson JSON string under the
 * profile key, and its update time under a second key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.sofa.business.sliderbar.pojo.ProfileInfoEntity;
import com.google.gson.Gson;

/**
 * The driver's last profile (JSON) and when it came, kept like OrderMoneyStore keeps the figures.
 */
public class UserProfileStore extends PersistentStore {
    private static final String PROFILE_KEY = "profile";
    private static final String UPDATE_TIME_KEY = "profile_update_time";

    public UserProfileStore(Context context) {
        super(context, "UserProfileStore");
    }

    public void saveProfile(ProfileInfoEntity profile) {
        put(PROFILE_KEY, new Gson().toJson(profile));
    }

    public ProfileInfoEntity loadProfile() {
        String json = get(PROFILE_KEY);
        // An absent or empty entry gives null, so callers must be ready to have no profile yet.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ProfileInfoEntity.class);
    }

    public void setProfileUpdateTime(long time) {
        put(UPDATE_TIME_KEY, time);
    }
}
