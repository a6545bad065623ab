/*
 * Follows the same check-and-save flow as the cache checker, with two differences: the payload
 * goes to a file named after the config key in FileStorage's data directory, and success depends
 * on a flag that saveFile sets. check seeds cityVersion from settings, with -2 as the default, so
 * the request reports the version already held. dispatch saves the new bytes, and only after that
 * records the new version in memory and in settings and reports success. Anything else reports
 * failure.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.support.SettingsPrefs;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.AreaDataLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CityVersionChecker extends VersionChecker {
    private CityVersionHandler handler = new CityVersionHandler();
    private int cityVersion = -2;

    class CityVersionHandler implements ResultCallback {
        private AreaDataLoader.LoadCallback callback;
        private Context context;
        /**
         * saveFile resets this to false at its start and sets it only after write and flush
         * succeed. dispatch reads it right after the call returns.
         */
        private boolean fileSaved;

        private CityVersionHandler() {
        }

        public void start(AreaDataLoader.LoadCallback callback, Context context) {
            this.callback = callback;
            OfflineConfigManager.getInstance(context).requestConfig("sdk_offline_city_ver", cityVersion, this);
            this.context = context;
        }

        @Override
        public void dispatch(int status, Object data) {
            OfflineConfigManager.ConfigResult configResult = (OfflineConfigManager.ConfigResult) data;
            if (status == 0 && configResult != null && "sdk_offline_city_ver".equals(configResult.key) && configResult.status == 1 && configResult.data != null) {
                // saveFile only logs I/O errors and never throws; the version is kept only once the file is written.
                saveFile(configResult.data, this.context);
                if (!fileSaved) {
                    this.callback.onFailure();
                    return;
                }
                cityVersion = configResult.value;
                SettingsPrefs.getInstance(this.context).putInt2("http://mobile.map.qq.com/sdk_offline_city_ver.json", cityVersion);
                this.callback.onSuccess();
                return;
            }
            this.callback.onFailure();
        }

        // Replaces any existing file with the given bytes.
        private void saveFile(byte[] bytes, Context context) {
            File file = new File(FileStorage.getInstance(context).getDataDir(), "sdk_offline_city_ver.json");
            FileOutputStream fos = null;
            fileSaved = false;
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.flush();
                // This is set before close runs, so an exception from close is logged but the save
                // still counts as successful.
                fileSaved = true;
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
        // This must run before start, because the request sends cityVersion. A first check with
        // nothing stored sends -2.
        cityVersion = SettingsPrefs.getInstance(context).getIntWithDefault("http://mobile.map.qq.com/sdk_offline_city_ver.json", -2);
        this.handler.start(new CityVersionCallback(this, callback), context);
    }
}
