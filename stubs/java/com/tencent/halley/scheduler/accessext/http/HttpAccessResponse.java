// Stands in for Halley's scheduler SDK (no registry serves it): own code, written from its callers.
package com.tencent.halley.scheduler.accessext.http;

import java.io.InputStream;

/** The outcome of one HTTP request: retCode 0 on success, a negative code otherwise. */
public interface HttpAccessResponse {
    void closeResponseInputStream();

    String getAccessIp();

    int getConnectTime();

    Exception getException();

    String getJumpUrl();

    int getReadTime();

    String getReportInfo();

    HttpAccessRequest getRequest();

    int getRequestCostTime();

    byte[] getResponseData();

    String getResponseHeader(String name);

    InputStream getResponseInputStream();

    int getRetCode();

    int getRetryTimes();
}
