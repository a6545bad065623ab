/*
 * Resolves and creates the directories the offline map code uses: render and satellite data under
 * the configured data root, and config and cache folders under the app's files directory.
 * getInstance builds one instance with the first caller's context and returns that instance
 * afterwards. getCityFile recomputes the cached config file path from the data root on each call,
 * while getRenderDir returns the path fixed at construction.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.internal.MapConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class OfflinePathManager {

    public static String dirName = "tencentmapsdk";
    public static String dirPath = "/" + dirName + "/";

    private static OfflinePathManager instance = null;

    private Context appContext;

    private HashMap<String, Integer> cityVersions = new HashMap<String, Integer>();
    private String configDir;
    private String renderDir;
    private String satDir;
    private String cacheDir;

    /**
     * With data root R, render data goes to R/tencentmapsdk/data/v3/render/ and satellite data to
     * R/tencentmapsdk/data/sat/. Each directory is created if missing, and the result of mkdirs is
     * not checked.
     */
    private OfflinePathManager(Context context) {
        configDir = null;
        renderDir = null;
        satDir = null;
        cacheDir = null;
        appContext = context;
        String cityPathPrefix = MapConfig.getDataRootDir(context);

        if (renderDir == null)
            renderDir = cityPathPrefix + OfflinePathManager.dirPath + "data/v3" + File.separator + "render" + File.separator;

        if (satDir == null)
            satDir = cityPathPrefix + OfflinePathManager.dirPath + "data/sat" + File.separator;

        if (configDir == null)
            configDir = context.getFilesDir().getAbsolutePath() + File.separator + "config/";

        if (cacheDir == null)
            cacheDir = context.getFilesDir().getAbsolutePath() + OfflinePathManager.dirPath + "cache/";

        File renderDirFile = new File(renderDir);

        if (!renderDirFile.exists())
            renderDirFile.mkdirs();

        File satDirFile = new File(satDir);
        if (!satDirFile.exists())
            satDirFile.mkdirs();

        File configDirFile = new File(configDir);
        if (!configDirFile.exists())
            configDirFile.mkdirs();

        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists())
            cacheDirFile.mkdirs();
    }

    /**
     * Not synchronized. The context passed on first use is kept for the instance's lifetime, and
     * later contexts are ignored.
     */
    public static OfflinePathManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflinePathManager(context);
        }
        return instance;
    }

    /**
     * With data root R, this is R/tencentmapsdk/data/sdk_city_ver.json, the file
     * handleConfResponse writes and readCachedBytes reads.
     */
    public File getCityFile(Context context) {
        String cityPathPrefix = MapConfig.getDataRootDir(context);
        return new File(cityPathPrefix + OfflinePathManager.dirPath + "data/", "sdk_city_ver.json");
    }

    /**
     * Wraps the stored path without checking it; getCacheDir creates the directory when it is
     * missing.
     */
    public File getRenderDir(Context context) throws FileNotFoundException {

        File dir = new File(renderDir);
        return dir;
    }
}
