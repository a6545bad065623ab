// Stands in for Halley's scheduler SDK (no registry serves it): own code, written from its callers.
package com.tencent.halley.scheduler.accessext.http;

/** One address a request was tried on, with the outcome. */
public class HttpRequestInfo {
    public String ip;
    public int retCode;

    public HttpRequestInfo(String ip, int retCode) {
        this.ip = ip;
        this.retCode = retCode;
    }
}
