/*
 * Copies bundled configuration files from the assets' config folder into the app's config
 * directory, and recopies a file only when its bundled version is newer than the version recorded
 * in preferences. copyConfigFiles registers the known files as entries on a one-off ConfigCopyTask
 * and runs it. Each asset name carries its version after a double underscore. A one-time flag in
 * SettingsPrefs makes the first run copy every registered file regardless of version.
 */
package com.tencent.tencentmap.mapsdk.maps.support;

import android.content.Context;
import android.content.res.AssetManager;

import com.tencent.tencentmap.mapsdk.maps.overlay.FileStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ConfigFileUpdater {

    private static ConfigFileUpdater instance;

    /**
     * The first call creates the single instance; later calls return that instance and ignore
     * their context argument.
     */
    public static ConfigFileUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigFileUpdater(context);

        }
        return instance;
    }

    private Context context;

    private ConfigFileUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns false if listing, reading or writing any asset fails; files copied before the
     * failure stay in place.
     */
    public boolean copyConfigFiles() {
        File rootDir = FileStorage.getInstance(context).getConfigDir();
        if (!rootDir.exists()) rootDir.mkdirs();
        ConfigCopyTask cft = new ConfigCopyTask(context);
        cft.addEntry(new ConfigEntry("sdk_offline_city_ver.json", "http://mobile.map.qq.com/sdk_offline_city_ver.json", rootDir));
        boolean allSuc = cft.copyChangedFiles();
        return allSuc;
    }

    /**
     * url serves only as the SettingsPrefs key under which the version of the copied file is
     * stored.
     */
    class ConfigEntry {

        private ConfigEntry(String fileName, String key, File dir) {
            this.name = fileName;
            this.url = key;
            this.dir = dir;
        }

        private String name;
        private String url;
        private File dir;

    }

    class ConfigCopyTask {

        private Context context;
        private String tag = "ConfigFileChecker";

        private List<ConfigEntry> entries = new ArrayList<ConfigEntry>();

        private ConfigCopyTask(Context context) {
            super();
            this.context = context;
        }

        private void addEntry(final ConfigEntry entry) {
            entries.add(entry);
        }

        private boolean copyChangedFiles() {

            boolean allSuc = true;
            try {
                boolean isForceCopied = SettingsPrefs.getInstance(context).getBooleanWithDefault("v495forceCopied", false);
                AssetManager assetMgr = context.getAssets();
                String[] list = assetMgr.list("config");
                for (String fileName : list) {
                    // Names are expected as realName__version. A name without the separator makes
                    // s[1] throw ArrayIndexOutOfBoundsException, and a non-numeric version throws
                    // NumberFormatException; the catch below does not handle either.
                    String[] s = fileName.split("__");
                    String realName = s[0];
                    int oldFileVer = Integer.parseInt(s[1]);
                    final ConfigEntry entry = findEntry(realName);
                    if (entry == null) // 无此配置文件
                        continue;
                    int newFileVer = SettingsPrefs.getInstance(context).getInt(entry.url);
                    // Example: asset sdk_offline_city_ver.json__3 with stored version 2 is copied
                    // and 3 is stored. With stored version 3 it is skipped, unless the force flag
                    // is still unset, in which case it is copied anyway. A missing key reads as 0.
                    if (oldFileVer > newFileVer || !isForceCopied) {
                        copyAsset(fileName, new File(entry.dir, realName));
                        SettingsPrefs.getInstance(context).putInt2(entry.url, oldFileVer);
                    }
                }
                // Set only after the loop finishes without an IOException, so a failed run forces
                // the full copy again next time.
                if(!isForceCopied) {
                    SettingsPrefs.getInstance(context).putBoolean2("v495forceCopied", true);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                allSuc = false;
            }

            return allSuc;
        }

        /**
         * Overwrites outFile. An IllegalStateException from copyStream is rewrapped as IOException
         * so that copyChangedFiles counts it as a failure, and both streams are closed in finally.
         */
        private void copyAsset(final String fileName, final File outFile) throws IOException {
            InputStream inputStream;
            inputStream = context.getAssets().open("config/" + fileName);
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(outFile);
                copyStream(inputStream, outStream);
            } catch (IllegalStateException e) {
                throw new IOException(e);
            } finally {
                inputStream.close();
                if (outStream != null) outStream.close();
            }

        }

        /**
         * Stops at end of stream. A read or write error is printed and rethrown unchecked, and
         * copyAsset reports it as an IOException.
         */
        private void copyStream(InputStream in, OutputStream out) {
            try {
                int count;
                byte[] b = new byte[1024];
                do {
                    count = in.read(b);
                    if (count > 0) {
                        out.write(b, 0, count);
                    }
                } while (count > 0);
            } catch (IOException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }

        /**
         * Linear search by exact file name. It returns null for assets with no registered entry,
         * and those assets are skipped.
         */
        private ConfigEntry findEntry(String fileName) {
            for (ConfigEntry entry : entries) {
                if (entry.name.equals(fileName)) return entry;
            }
            return null;
        }
    }

}
