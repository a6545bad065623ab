package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * Checks a downloaded file against the MD5 the update server gives, with the map SDK's
 * Md5Util doing the hashing.
 */
public final class Md5Util {

    private Md5Util() {
    }

    public static boolean checkMd5(String md5, File file) {
        if (TextUtils.isEmpty(md5) || file == null || !file.isFile()) {
            return false;
        }
        try {
            return md5.equalsIgnoreCase(com.tencent.tencentmap.mapsdk.maps.overlay.Md5Util.md5Of(file));
        } catch (Exception e) {
            return false;
        }
    }
}
