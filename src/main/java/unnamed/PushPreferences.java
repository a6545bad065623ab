/*
 * Holds the key names for stored push settings and wraps SharedPreferencesUtil to save and read
 * string values through a context. Both methods pass the caller's key through unchanged.
 */
package unnamed;

import android.content.Context;

public class PushPreferences {
    //getui_key
    public final static String GETUI_KEY = "getui_key";

    //小米 key
    public final static String XIAOMI_KEY = "xiaomi_key";

    //push server ip
    public final static String PUSH_IP = "push_ip";

    public final static String IMFILE_PUSH_IP = "imfile_push_ip";

    public final static String IMFILE_PUSH_PORT = "imfile_push_port";

    public final static String ACTIVITY_ID = "activity_id";

    public final static String HOME17_CK = "theone_ppx_home17_ck";

    public final static String HOME19_CK = "theone_ppx_home19_ck";
    public final static String PUSH_CHANNEL_1 = "[push_channel=1]";
    public final static String PUSH_CHANNEL_2 = "[push_channel=2]";
    public final static String PUSH_CHANNEL_3 = "[push_channel=3]";
    public final static String VIEW_1 = "[view=1]";
    public final static String VIEW_2 = "[view=2]";
    public final static String VIEW_3 = "[view=3]";

    public static void saveValue(Context context, String key, String value) {
        SharedPreferencesUtil.putValue(context, key, value);
    }

    /**
     * Passes "" as the fallback and casts the result to String, so a value of another type stored
     * under the key throws ClassCastException.
     */
    public static String getValue(Context context, String key) {
        return (String) SharedPreferencesUtil.getValue(context, key, "");
    }
}
