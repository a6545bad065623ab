/*
 * Checks whether a newer offline city version table exists and keeps it on disk when one arrives.
 * check loads the last stored version from settings into cityVersion, with -2 as the default, and
 * the handler sends that number with the config request. dispatch writes the new bytes and
 * compares the file's length with the payload. Only on a match does it store the new version in
 * cityVersion and in settings and report success. Every other outcome reports failure through
 * CityVersionCacheCallback, including a reply with no new data.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.internal.NavStatus;

import com.tencent.tencentmap.mapsdk.maps.support.SettingsPrefs;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.AreaDataLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CityVersionCacheChecker extends VersionChecker {
    /**
     * There is one handler per checker, so a second check before the first reply arrives
     * overwrites its callback and context.
     */
    private CityVersionCacheHandler handler = new CityVersionCacheHandler();
    private int cityVersion = -2;

    class CityVersionCacheHandler implements ResultCallback {
        private AreaDataLoader.LoadCallback callback;
        private Context context;

        private CityVersionCacheHandler() {
        }

        public void start(AreaDataLoader.LoadCallback callback, Context context) {
            this.callback = callback;
            // On the cache-usable path, requestConfig calls dispatch before this method returns.
            // That reply carries status 2, so it goes to onFailure and never reads context.
            OfflineConfigManager.getInstance(context).requestConfig("sdk_offline_city_ver", cityVersion, this);
            this.context = context;
        }

        @Override
        public void dispatch(int status, Object data) {
            OfflineConfigManager.ConfigResult configResult = (OfflineConfigManager.ConfigResult) data;
            if (status == 0 && configResult != null && "sdk_offline_city_ver".equals(configResult.key) && configResult.status == 1 && configResult.data != null) {
                // Errors are only logged, so the written file is checked before the version is kept.
                saveFile(configResult.data);
                File saved = NavStatus.getCityVersionFile();
                // Example: if a 4096-byte payload fails to write after createNewFile, the file is
                // left at 0 bytes, the lengths differ and onFailure runs. An empty payload passes
                // whenever the file exists.
                if (saved.exists() && saved.length() == configResult.data.length) {
                    cityVersion = configResult.value;
                    SettingsPrefs.getInstance(this.context).putInt2("http://mobile.map.qq.com/sdk_offline_city_ver.json", cityVersion);
                    this.callback.onSuccess();
                    return;
                }
            }
            this.callback.onFailure();
        }

        // Replaces any existing file with the given bytes.
        private void saveFile(byte[] bytes) {
            File file = NavStatus.getCityVersionFile();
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
        cityVersion = SettingsPrefs.getInstance(context).getIntWithDefault("http://mobile.map.qq.com/sdk_offline_city_ver.json", -2);
        this.handler.start(new CityVersionCacheCallback(this, callback), context);
    }
}
