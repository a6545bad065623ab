/*
 * Contract a service request implements to supply its target URL and POST body.
 */
package com.tencent.map.service;

import com.didi.map.internal.PostDataException;

/**
 * 基础服务请求信息
 */
public interface ServiceRequest {

    /**
     * 获取请求url
     */
    String getUrl() throws Error;

    byte[] getPostData() throws PostDataException;

}
