/*
 * Wraps a result code and a ServiceResult, with an optional server URL and network error code.
 * Fields that are not set stay null, 0 and an empty message.
 */
package com.tencent.map.service;

public class RequestResult {

    public int resultCode;

    public ServiceResult result;

    public String serverurl = null;
    public int netErrorcode = 0;
    public String msg = "";

    public RequestResult(int resultCode, ServiceResult result) {
        this.resultCode = resultCode;
        this.result = result;
    }

    public RequestResult(int resultCode, ServiceResult result, String url) {
        this.resultCode = resultCode;
        this.result = result;
        this.serverurl = url;
    }

    /**
     * The shorter constructors leave netErrorcode at 0, and the one without url leaves serverurl
     * null.
     */
    public RequestResult(int resultCode, ServiceResult result, String url, int err) {
        this.resultCode = resultCode;
        this.result = result;
        this.serverurl = url;
        this.netErrorcode = err;
    }
}
