/*
 * Runs the version check for the offline navigation config. check reads the stored version into
 * cityVersion, with -2 as the default, and the handler requests the config with that version.
 * dispatch saves a new payload to a file in FileStorage's data directory, then updates the version
 * in memory and in settings. Unlike the city checkers, saveFile reports failure by throwing, and
 * dispatch turns that into onFailure, so a failed write never advances the stored version. Replies
 * without new data, or for another key, also report failure.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.support.SettingsPrefs;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.AreaDataLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NavVersionChecker extends VersionChecker {
    private NavVersionHandler handler = new NavVersionHandler();
    private int cityVersion = -2;

    class NavVersionHandler implements ResultCallback {
        private AreaDataLoader.LoadCallback callback;
        private Context context;

        private NavVersionHandler() {
        }

        public void start(AreaDataLoader.LoadCallback callback, Context context) {
            this.callback = callback;
            // A synchronous dispatch from the cache-usable path carries status 2, so it fails
            // before context is read.
            OfflineConfigManager.getInstance(context).requestConfig("offline_nav_ver", cityVersion, this);
            this.context = context;
        }

        @Override
        public void dispatch(int status, Object data) {
            OfflineConfigManager.ConfigResult configResult = (OfflineConfigManager.ConfigResult) data;
            // status 1 means the server marked the entry updated and data holds the payload.
            // Status 0 or 2 means nothing new and ends in onFailure.
            if (status == 0 && configResult != null && "offline_nav_ver".equals(configResult.key) && configResult.status == 1 && configResult.data != null) {
                // saveFile throws when the write fails; the version is stored only after the bytes are.
                try {
                    saveFile(configResult.data, this.context);
                } catch (RuntimeException e) {
                    this.callback.onFailure();
                    return;
                }
                cityVersion = configResult.value;
                SettingsPrefs.getInstance(this.context).putInt2("http://mobile.map.qq.com/offline_nav_ver.json", cityVersion);
                this.callback.onSuccess();
                return;
            }
            this.callback.onFailure();
        }

        // Replaces any existing file with the given bytes.
        private void saveFile(byte[] bytes, Context context) {
            File file = new File(FileStorage.getInstance(context).getDataDir(), "offline_nav_ver.json");
            FileOutputStream fos = null;
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Wrapping the exception lets dispatch catch the failure. A failed close in
                // finally is only logged and does not fail the save.
                throw new RuntimeException(e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void check(VersionChecker.VersionCallback callback, Context context) {
        cityVersion = SettingsPrefs.getInstance(context).getIntWithDefault("http://mobile.map.qq.com/offline_nav_ver.json", -2);
        this.handler.start(new NavVersionCallback(this, callback), context);
    }
}
