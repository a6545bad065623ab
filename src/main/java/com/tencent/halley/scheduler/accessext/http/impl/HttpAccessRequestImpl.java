/*
 * Holds the settings for one HTTP access: the target domain and ports, method, body, headers,
 * timeouts, retry limit, response buffer size, and flags for scheduling, redirection and
 * reporting. The constructor derives the host string and the unique key once, and no setter
 * changes them afterwards. The timeout, size and retry setters silently ignore values outside
 * their ranges, so the defaults stay in force. During the access, info on each tried IP is
 * appended to a list, and a volatile cancel flag lets another thread stop the work by polling
 * isCancel.
 */
package com.tencent.halley.scheduler.accessext.http.impl;

import android.text.TextUtils;

import com.tencent.halley.scheduler.accessext.http.HttpAccessRequest;
import com.tencent.halley.scheduler.accessext.http.HttpRequestInfo;
import com.tencent.tencentmap.mapsdk.maps.overlay.AccessIp;
import com.tencent.tencentmap.mapsdk.maps.overlay.SdkLog;
import com.tencent.tencentmap.mapsdk.maps.overlay.KeyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpAccessRequestImpl implements HttpAccessRequest {
	private static final String TAG = "HttpAccessRequestImpl";
	private boolean isGetMethod = false;
	private boolean isHttpsReq = false;
	private boolean isUseScheduler = true; // 是否找调度IP, 默认为true
	private String domain = null; // 请求域名
	private String url = null; // 完整URL，http://www/xxx?key=1&&key2=2
	private int[] ports = null;
	/**
	 * Set in the constructor to the bare domain, or to "domain:port" using the first port.
	 */
	private String host = ""; // 域名加端口
	private String resource = null; // 请求URL里面的path和query部分
	private boolean isReadToBuffer = true;
	private boolean isReport = true; // 是否上报访问结果

	private Map<String, String> headerMap = new HashMap<String, String>();
	private byte[] postData = null;
	private long startTime = 0;
	/**
	 * Defaults to 32 KB, and setMaxResponseDataSize replaces it only with a value strictly between
	 * 5 KB and 2 MB.
	 */
	private int rspBuffSize = 32 * 1024;
	// 超时设置
	private int connectTimeout = 10 * 1000; // 连接超时时间10s
	private int readTimeout = 20 * 1000; // 读超时时间20s
	private int totalTimeout = 15 * 1000; // 总超时时间15s
	private int retryTimes = 3; // 最大重试次数
	/**
	 * Turns true once setConnectTimeout or setReadTimeout accepts a value, and never goes back to
	 * false.
	 */
	private boolean isUserPara = false;

	private boolean autoRedirection = true;
	private List<AccessIp> accessIPList = null; // 本次请求的ip列表
	/**
	 * Grows through addTriedAccessIPInfo, and getTriedAccessIPInfo returns this same list rather
	 * than a copy.
	 */
	private List<HttpRequestInfo> accessIPInfoList = new ArrayList<HttpRequestInfo>(); // 已经访问过的ip的信息
	/**
	 * Volatile, so a cancel() made on one thread is seen by another thread reading isCancel.
	 */
	private volatile boolean cancel = false;
	private String uniqueKey = "";

	public HttpAccessRequestImpl(String domain, int[] ports) {
		this.domain = domain;
		this.ports = ports;
		// A non-null ports array must have at least one element, and -1 in the first slot means no
		// port is added. For example, "a.com" with {80} gives "a.com:80", while {-1} or null gives
		// "a.com".
		if (this.ports != null && this.ports[0] != -1) {
			host = this.domain + ":" + this.ports[0];
		} else {
			host = this.domain;
		}
		// Computed only here from the domain, so it stays fixed for the life of the request.
		uniqueKey = KeyUtil.uniqueKeyOf(getDomain());
	}

	@Override
	public void addHttpHeader(String key, String value) {
		// A null or empty key or value is dropped without notice, and a repeated key overwrites
		// the earlier value.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		headerMap.put(key, value);
	}

	@Override
	public void addHttpHeaders(Map<String, String> headers) {
		// Unlike addHttpHeader, this skips the emptiness check and overwrites matching keys.
		headerMap.putAll(headers);
	}

	@Override
	public void addTriedAccessIPInfo(HttpRequestInfo info) {
		accessIPInfoList.add(info);
	}

	@Override
	public void cancel() {
		// Only sets the flag, and any running access must check isCancel to stop.
		SdkLog.info(TAG, "cancel...domain:" + domain + ",ports:" + ports + ",res:" + resource);
		cancel = true;
	}

	// ----------------------- Get 方法 ------------------------
	@Override
	public int getConnectTimeout() {
		return connectTimeout;
	}

	@Override
	public String getDomain() {
		return domain;
	}

	@Override
	public String getHost() {
		return host;
	}

	@Override
	public Map<String, String> getHttpHeaders() {
		// Returns a copy, so callers can't change the stored headers through the result.
		Map<String, String> headerMapCopy = new HashMap<String, String>();
		headerMapCopy.putAll(headerMap);
		return headerMapCopy;
	}

	@Override
	public boolean getIsAutoRedirection() {
		return autoRedirection;
	}

	@Override
	public boolean getIsReadToBuffer() {
		return isReadToBuffer;
	}

	@Override
	public int getMaxResponseDataSize() {
		return rspBuffSize;
	}

	@Override
	public int getMaxRetryTimes() {
		return retryTimes;
	}

	@Override
	public int[] getPorts() {
		return ports;
	}

	@Override
	public byte[] getPostData() {
		return postData;
	}

	@Override
	public int getReadTimeout() {
		return readTimeout;
	}

	@Override
	public String getRequestUniqueKey() {
		return uniqueKey;
	}

	@Override
	public String getResource() {
		return resource;
	}

	@Override
	public long getStartTime() {
		return startTime;
	}

	@Override
	public int getTotalTimeout() {
		return totalTimeout;
	}

	@Override
	public List<HttpRequestInfo> getTriedAccessIPInfo() {
		return accessIPInfoList;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public boolean isCancel() {
		return cancel;
	}

	@Override
	public boolean isDoReport() {
		return isReport;
	}

	@Override
	public boolean isHttpGet() {
		return isGetMethod;
	}

	@Override
	public boolean isHttps() {
		return isHttpsReq;
	}

	@Override
	public boolean isUseSchedule() {
		return isUseScheduler;
	}

	public boolean isUserPara() {
		return isUserPara;
	}

	// ------------------------- Set方法 ------------------
	@Override
	public void setConnectTimeout(int connectTimeout) {
		// The bounds are exclusive: 2000 or 60000 is ignored, while 5000 is stored and marks the
		// timeouts as user-set.
		if (connectTimeout > 2000 && connectTimeout < 60 * 1000) {
			this.connectTimeout = connectTimeout;
			isUserPara = true;
		}
	}

	/**
	 * 设置是否用Get方法访问
	 * 
	 * @param isGetMethod
	 */
	@Override
	public void setHttpGet(boolean isGetMethod) {
		this.isGetMethod = isGetMethod;
	}

	/**
	 * 标记是否用https访问
	 * 
	 * @param isHttpsReq
	 */
	@Override
	public void setHttps(boolean isHttpsReq) {
		this.isHttpsReq = isHttpsReq;
	}

	@Override
	public void setIsAutoRedirection(boolean autoRedirection) {
		this.autoRedirection = autoRedirection;
	}

	/**
	 * 默认为true
	 */
	@Override
	public void setIsReadToBuffer(boolean isReadToBuffer) {
		this.isReadToBuffer = isReadToBuffer;
	}

	/**
	 * 最大响应数据量，默认为32KB
	 */
	@Override
	public void setMaxResponseDataSize(int rspBuffSize) {
		// The bounds are exclusive, so 5120 is rejected and 5121 is accepted.
		if (rspBuffSize > 5 * 1024 && rspBuffSize < 2 * 1024 * 1024) {
			this.rspBuffSize = rspBuffSize;
		}
	}

	@Override
	public void setMaxRetryTimes(int retryTimes) {
		// Accepts 0 through 8 inclusive, and 0 is allowed.
		if (retryTimes >= 0 && retryTimes <= 8) {
			this.retryTimes = retryTimes;
		}
	}

	/**
	 * POST请求的数据
	 * 
	 * @param postData
	 */
	@Override
	public void setPostData(byte[] postData) {
		this.postData = postData;
	}

	@Override
	public void setReadTimeout(int readTimeout) {
		// Uses the same exclusive 2000–60000 ms window as setConnectTimeout, and also sets
		// isUserPara.
		if (readTimeout > 2000 && readTimeout < 60 * 1000) {
			this.readTimeout = readTimeout;
			isUserPara = true;
		}
	}

	/**
	 * 设置是否上报访问结果
	 */
	@Override
	public void setReport(boolean isReport) {
		this.isReport = isReport;
	}

	/**
	 * 访问资源(不包括域名)
	 * 
	 * @param resource
	 */
	@Override
	public void setResource(String resource) {
		this.resource = resource;
	}

	@Override
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * 设置完整URL
	 * 
	 * @param url
	 */
	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void setUseSchedule(boolean isUseScheduler) {
		this.isUseScheduler = isUseScheduler;
	}
}
