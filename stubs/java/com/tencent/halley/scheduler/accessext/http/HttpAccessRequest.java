// Stands in for Halley's scheduler SDK (no registry serves it): own code, written from its callers.
package com.tencent.halley.scheduler.accessext.http;

import java.util.List;
import java.util.Map;

/** One HTTP request as the scheduler takes it: URL, method, headers, body, limits. */
public interface HttpAccessRequest {
    void addHttpHeader(String key, String value);

    void addHttpHeaders(Map<String, String> headers);

    void addTriedAccessIPInfo(HttpRequestInfo info);

    void cancel();

    int getConnectTimeout();

    String getDomain();

    String getHost();

    Map<String, String> getHttpHeaders();

    boolean getIsAutoRedirection();

    boolean getIsReadToBuffer();

    int getMaxResponseDataSize();

    int getMaxRetryTimes();

    int[] getPorts();

    byte[] getPostData();

    int getReadTimeout();

    String getRequestUniqueKey();

    String getResource();

    long getStartTime();

    int getTotalTimeout();

    List<HttpRequestInfo> getTriedAccessIPInfo();

    String getUrl();

    boolean isCancel();

    boolean isDoReport();

    boolean isHttpGet();

    boolean isHttps();

    boolean isUseSchedule();

    void setConnectTimeout(int connectTimeout);

    void setHttpGet(boolean isGetMethod);

    void setHttps(boolean isHttpsReq);

    void setIsAutoRedirection(boolean autoRedirection);

    void setIsReadToBuffer(boolean isReadToBuffer);

    void setMaxResponseDataSize(int rspBuffSize);

    void setMaxRetryTimes(int retryTimes);

    void setPostData(byte[] postData);

    void setReadTimeout(int readTimeout);

    void setReport(boolean isReport);

    void setResource(String resource);

    void setStartTime(long startTime);

    void setUrl(String url);

    void setUseSchedule(boolean isUseScheduler);
}
