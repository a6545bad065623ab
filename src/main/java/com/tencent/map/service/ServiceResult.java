/*
 * Base result for map services. It carries the service type, the error type and number, the
 * request that produced it, the decoded JCE response and the URL of a failed request.
 */
package com.tencent.map.service;

import com.qq.taf.jce.JceStruct;

/**
 * 地图服务结果基类
 */
public class ServiceResult {
    public static final int DEFAULT_SERVER_TYPE = 1;
    public static final int DEFAULT_TAF_SERVER_TYPE = 2046;
    public static final int DEFAULT_LOCAL_SERVER_TYPE = 2047;

    public static final int DEFAULT_ERROR_NO = 2201;

    public static final int DEFAULT_LOCAL_ERROR_NO = -2;

    public static final int ERROR_TYPE_LOCAL = 1;
    public static final int ERROR_TYPE_NET = 2;

    public static final int ERROR_TYPE_TAF = 3;

    public static final int ERROR_TYPE_BUS_SERVICE = 4;
    public static final int ERROR_TYPE_CAR_SERVICE = 5;
    public static final int ERROR_TYPE_WALK_SERVICE = 6;
    public static final int ERROR_TYPE_POI_SERVICE = 7;
    public static final int ERROR_TYPE_BUSLINE_SERVICE = 8;

    /**
     * type, errorType, errorNo and servertype start at -1 until a caller assigns them.
     */
    public int type = -1; // 服务类型
    public int errorType = -1;
    public int errorNo = -1;
    public ServiceRequest searchParam; //搜索参数
    public JceStruct rsp; //协议响应中的信息

    public int servertype = -1;
    public String failedUrl = ""; //失败的请求url
}
