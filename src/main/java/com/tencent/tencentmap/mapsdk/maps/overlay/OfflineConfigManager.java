/*
 * Fetches versioned offline config entries from the server and hands each result to a
 * ResultCallback. A ConfigRequest either answers at once with status 2, when a recent successful
 * request exists and local search is on, or sends a ConfInfoReq for one key and version.
 * parseResponse turns the reply into a code and a list of entries. dispatch then reports the entry
 * for the requested key: status 1 with data when updated, status 0 when unchanged, or code 2 when
 * none matches. Zipped payloads pass through ConfigDecodeTask first.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

import unnamed.StringUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.tencentmap.mapsdk.maps.support.SettingsPrefs;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.OfflineSdkConfig;

import java.util.ArrayList;
import java.util.Iterator;

public class OfflineConfigManager {
    /**
     * The constructor sets this and the static isLocalSearchOn reads it, so getInstance must be
     * called first.
     */
    private static Context appContext = null;
    private static OfflineConfigManager instance;
    private boolean cacheExpired;

    public static OfflineConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineConfigManager(context);
        }
        return instance;
    }

    /**
     * Expiry is computed once per instance, so a success time that dispatch writes later does not
     * change it. Example: a last success three days ago gives 259200000 ms, which is under the
     * limit, so cacheExpired is false.
     */
    private OfflineConfigManager(Context context) {
        appContext = context.getApplicationContext();
        // the last successful request counts as stale after seven days
        cacheExpired = System.currentTimeMillis() - SettingsPrefs.getInstance(appContext).getLong("TYPE_CONFIG_FILE_REQUEST_SUCCESS_TIME") >= 604800000L;
    }

    private boolean isCacheUsable() {
        return !cacheExpired && isLocalSearchOn();
    }

    public static boolean isLocalSearchOn() {
        boolean localSearchEnabled = SettingsPrefs.getInstance(appContext).getBoolean("LOCAL_SEARCH_SWITCHER");
        // The method returns true only when the switch is on and the network type is not 5.
        boolean offlineOn = HttpUtil.getNetworkType() == 5;
        return !offlineOn && localSearchEnabled;
    }

    public void requestConfig(String key, int version, ResultCallback callback) {
        new ConfigRequest(key, version, callback).execute();
    }

    private String normalizeKey(String configKey) {
        if (StringUtils.isEmpty(configKey)) {
        }
        return configKey;
    }

    private JceResponse buildConfCheckPacket(JceStruct requestBean) {
        int cmd = OfflineSdkConfig.testMode ? 41 : 29;
        return JceCodec.buildRequest(cmd, "CMD_ConfCheck", requestBean);
    }

    /**
     * Example: 'offline_nav_ver_debug' becomes 'offline_nav_ver', which is the key the checkers
     * compare against.
     */
    private String stripDebugSuffix(String key) {
        return !StringUtils.isEmpty(key) ? key.replace("_debug", "") : key;
    }

    /**
     * The code is 1 when the transport failed. It is 2 when decoding fails, throws or returns a
     * nonzero ret. Otherwise it is 0, with confInfos as the data.
     */
    private void parseResponse(HttpRequest.Result result, boolean isSuccess, byte[] data, String charset) {
        if (!isSuccess) {
            result.code = 1;
            return;
        }
        try {
            JceResponse response = JceCodec.decode(data, charset);
            ConfDataResp respBean = new ConfDataResp();
            if (JceCodec.decodeInto(response, respBean, charset) != 0) {
                result.code = 2;
            } else if (respBean.ret == 0) {
                result.code = 0;
                result.data = respBean.confInfos;
            } else {
                result.code = 2;
            }
        } catch (Exception e) {
            result.code = 2;
        }
    }

    public class ConfigResult {
        public byte[] data;
        public String key;
        public int status;
        public int value;

        public ConfigResult() {
        }
    }

    class ConfigRequest extends HttpRequest {
        private String configKey;
        ResultCallback listener;
        private int version;

        public ConfigRequest(String configKey, int version, ResultCallback callback) {
            this.configKey = configKey;
            this.version = version;
            this.listener = callback;
        }

        public void execute() {
            // An empty key does nothing, so the listener is never called.
            if (!StringUtils.isEmpty(this.configKey)) {
                // The cached path makes no network call. Status 2, together with the caller's own
                // version, tells the checkers that nothing new arrived.
                if (OfflineConfigManager.this.isCacheUsable()) {
                    ConfigResult configResult = new ConfigResult();
                    configResult.key = this.configKey;
                    configResult.value = this.version;
                    configResult.status = 2;
                    this.listener.dispatch(0, configResult);
                    return;
                }
                ConfInfoReq confInfoReq = new ConfInfoReq(new ArrayList<ConfInfo3>());
                confInfoReq.confInfos.add(new ConfInfo3(OfflineConfigManager.this.normalizeKey(this.configKey), this.version, 1));
                sendRequest(OfflineSdkConfig.baseUrl, "", OfflineConfigManager.this.buildConfCheckPacket(confInfoReq).toByteArray("UTF-8"), false, false);
            }
        }

        @Override
        public void dispatch(int status, Object data) {
            // Any non-zero status is forwarded with null data, which the checkers treat as
            // failure.
            if (status != 0) {
                this.listener.dispatch(status, null);
                return;
            }
            // The success time is recorded on every status-0 reply, even when no entry below
            // matches the key.
            SettingsPrefs.getInstance(OfflineConfigManager.appContext).putLong2("TYPE_CONFIG_FILE_REQUEST_SUCCESS_TIME", System.currentTimeMillis());
            ArrayList<ConfDataItem> items = (ArrayList) data;
            if (items != null) {
                Iterator<ConfDataItem> it = items.iterator();
                while (it.hasNext()) {
                    ConfDataItem item = it.next();
                    // Only the first entry with ret 0 whose name equals the requested key is used;
                    // later duplicates are ignored.
                    if (item.ret == 0 && OfflineConfigManager.this.normalizeKey(this.configKey).equals(item.name)) {
                        ConfigResult result = new ConfigResult();
                        result.key = OfflineConfigManager.this.stripDebugSuffix(item.name);
                        result.value = item.version;
                        if (item.updated == 1) {
                            result.status = 1;
                            if (item.zipped == 1) {
                                // This returns without dispatching; the decode task calls the
                                // listener once decompression is done.
                                new ConfigDecodeTask(this, result, item.confData).execute(new Void[0]);
                                return;
                            }
                            result.data = item.confData;
                            this.listener.dispatch(0, result);
                            return;
                        }
                        result.status = 0;
                        this.listener.dispatch(0, result);
                        return;
                    }
                }
            }
            // This is reached when the list is null or no entry matches.
            this.listener.dispatch(2, null);
        }

        @Override
        public HttpRequest.Result buildResult(boolean isSuccess, byte[] data, String charset) {
            HttpRequest.Result result = new HttpRequest.Result();
            OfflineConfigManager.this.parseResponse(result, isSuccess, data, charset);
            return result;
        }
    }
}
