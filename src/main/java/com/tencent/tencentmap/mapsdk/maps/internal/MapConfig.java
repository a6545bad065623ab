package com.tencent.tencentmap.mapsdk.maps.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tencentmap.mapsdk.maps.overlay.FileStorage;

/**
 * The map SDK's own settings: where its data lies (under the storage's base folder: the render
 * data root, the vector and satellite data, the configs) and the versions of the configs it last
 * fetched (the map configs and the older offline engine's city config), with the time of the last
 * check, kept in shared preferences.
 */
public class MapConfig {
    private static MapConfig instance;
    private final SharedPreferences prefs;
    private final String dataRoot;
    private final String configDir;

    private MapConfig(Context context) {
        prefs = context.getSharedPreferences("tencent_map_config", Context.MODE_PRIVATE);
        dataRoot = getDataRootDir(context) + "/tencentmapsdk/data/v3/";
        configDir = FileStorage.getInstance(context).getConfigDir().getPath() + "/";
    }

    public static synchronized MapConfig getInstance(Context context) {
        if (instance == null) {
            instance = new MapConfig(context.getApplicationContext());
        }
        return instance;
    }

    public static String getDataRootDir(Context context) {
        return FileStorage.getInstance(context).getBaseDir().getPath();
    }

    public String getRootDir() {
        return dataRoot + "render/";
    }

    public String getPrimaryDir() {
        return dataRoot + "vector/";
    }

    public String getSecondaryDir() {
        return dataRoot + "satellite/";
    }

    public String getConfigDir() {
        return configDir;
    }

    public boolean isOldRenderDataCleared() {
        return prefs.getBoolean("old_render_cleared", false);
    }

    public void setOldRenderDataCleared(boolean cleared) {
        prefs.edit().putBoolean("old_render_cleared", cleared).apply();
    }

    public long getLastConfigCheckTime() {
        return prefs.getLong("config_check_time", 0);
    }

    public void setLastConfigCheckTime(long time) {
        prefs.edit().putLong("config_check_time", time).apply();
    }

    public int getMapConfigVersion() {
        return version("mapcfg");
    }

    public void setMapConfigVersion(int version) {
        setVersion("mapcfg", version);
    }

    public int getRttConfigVersion() {
        return version("rtt_config");
    }

    public void setRttConfigVersion(int version) {
        setVersion("rtt_config", version);
    }

    public int getPoiIconVersion() {
        return version("poi_icon");
    }

    public void setPoiIconVersion(int version) {
        setVersion("poi_icon", version);
    }

    public int getPoiIconNaviVersion() {
        return version("poi_icon_navi");
    }

    public void setPoiIconNaviVersion(int version) {
        setVersion("poi_icon_navi", version);
    }

    public int getPoiIconSatVersion() {
        return version("poi_icon_sat");
    }

    public void setPoiIconSatVersion(int version) {
        setVersion("poi_icon_sat", version);
    }

    /** The version of the city config that OfflineCityManager last saved. */
    public int getOfflineCityVersion() {
        return version("sdk_offline_city_ver");
    }

    public void setOfflineCityVersion(int version) {
        setVersion("sdk_offline_city_ver", version);
    }

    private int version(String config) {
        return prefs.getInt(config, 0);
    }

    private void setVersion(String config, int version) {
        prefs.edit().putInt(config, version).apply();
    }
}
