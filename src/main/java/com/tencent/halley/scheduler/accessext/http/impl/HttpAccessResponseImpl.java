/*
 * Holds the result of one HTTP access in public fields that other code fills in directly, and the
 * getters simply read them back. Headers are looked up on the wrapped Apache HttpResponse, when
 * one is present. The caller closes the response stream through closeResponseInputStream.
 */
package com.tencent.halley.scheduler.accessext.http.impl;

import com.tencent.halley.scheduler.accessext.http.HttpAccessRequest;
import com.tencent.halley.scheduler.accessext.http.HttpAccessResponse;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class HttpAccessResponseImpl implements HttpAccessResponse {
	/**
	 * Starts at 1 and keeps that value until other code overwrites it.
	 */
	public int retCode = 1;
	public Exception exception = null;
	public String jumpUrl = null;
	public String reportInfo = null;
	public byte[] responseData = null;
	public InputStream inputStream = null;
	public int connectTime = 0;
	public int waitTime = 0;
	public int readTime = 0;
	public int retryTimes = 0;
	public int costTime = 0;
	public String accessIp = "";
	public HttpAccessRequest request;
	public HttpResponse httpResponse;

	@Override
	public void closeResponseInputStream() {
		// Does nothing when no stream is set, and any close failure is printed instead of thrown.
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getAccessIp() {
		return accessIp;
	}

	@Override
	public int getConnectTime() {
		return connectTime;
	}

	@Override
	public Exception getException() {
		return exception;
	}

	@Override
	public String getJumpUrl() {
		return jumpUrl;
	}

	@Override
	public int getReadTime() {
		return readTime;
	}

	@Override
	public String getReportInfo() {
		return reportInfo;
	}

	@Override
	public HttpAccessRequest getRequest() {
		return request;
	}

	@Override
	public int getRequestCostTime() {
		return costTime;
	}

	@Override
	public byte[] getResponseData() {
		return responseData;
	}

	@Override
	public String getResponseHeader(String name) {
		// Returns the value of the first header with that name, or null if there is no response or
		// no such header.
		if (httpResponse != null) {
			Header h = httpResponse.getFirstHeader(name);
			if (h != null) {
				return h.getValue();
			}
		}
		return null;
	}

	@Override
	public InputStream getResponseInputStream() {
		return inputStream;
	}

	@Override
	public int getRetCode() {
		return retCode;
	}

	@Override
	public int getRetryTimes() {
		return retryTimes;
	}

	public int getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}
}
