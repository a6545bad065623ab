/*
 * Holds process-wide push connection settings as mutable static fields that start with the online
 * gateway and IM addresses. applyEnvironment overwrites all four with the debug values only when
 * pushType is DEBUG, so pushType must be set before that call. Any other type leaves the current
 * values untouched, including values assigned directly to the fields.
 */
package com.didi.sdk.push.tencent.config;

import android.content.Context;

/**
 * Android推送SDK的环境配置
 */
public class TPushConfig {
    public static final int ERROR_CODE_INVALID = -2;
    public static final int ERROR_CODE_UNKNOWN = -1;

    public static final String NOT_FOUND_MESSAGE = "Not Found";

    /**
     * 设置环境类型{@link TPushType}
     */
    public static TPushType pushType = TPushType.ONLINE;

    /**
     * 推送网关接入服务器地址
     */
    public static String gatewayHost = OnlineConfig.GATEWAY_HOST;

    /**
     * 推送网关接入服务器端口号
     */
    public static String gatewayPort = OnlineConfig.GATEWAY_PORT;

    /**
     * 推送IM服务地址
     */
    public static String imHost = OnlineConfig.IM_HOST;

    /**
     * 推送IM服务的端口号
     */
    public static String imPort = OnlineConfig.IM_PORT;

    /**
     * 声明支持的推送类型
     */
    public enum TPushType {
        DEBUG,      //本地测试环境
        /**
         * CUSTOM has no case in applyEnvironment and falls to default, so host and port fields
         * assigned by hand survive the call.
         */
        CUSTOM,
        ONLINE      //线上环境
    }

    /**
     * 线上配置
     */
    public interface OnlineConfig {
        String GATEWAY_HOST = "gwp.push.example";
        String GATEWAY_PORT = "25269";

        String IM_HOST = "imcache.push.example";
        String IM_PORT = "11116";
    }

    /**
     * 本地测试配置
     */
    public interface DebugConfig {
        String GATEWAY_HOST = "10.10.10.114";
        String GATEWAY_PORT = "25269";

        String IM_HOST = "10.10.10.114";
        String IM_PORT = "11116";
    }

    /**
     * 根据环境类型为配置项赋值
     */
    public static void applyEnvironment(Context context) {
        // The context argument is not read; pushType alone selects the branch.
        switch (pushType) {
            case DEBUG:
                gatewayHost = DebugConfig.GATEWAY_HOST;
                gatewayPort = DebugConfig.GATEWAY_PORT;
                imHost = DebugConfig.IM_HOST;
                imPort = DebugConfig.IM_PORT;
                break;
            default:
                break;
        }
    }
}
