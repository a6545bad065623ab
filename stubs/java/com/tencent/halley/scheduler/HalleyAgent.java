// Stands in for Halley's scheduler SDK (no registry serves it): own code, written from its callers.
// No scheduling of access addresses: each request goes as plain HTTP to its own URL, passed through
// ServerSetting (the system property app.server) so that a run or a test points it at this machine.
package com.tencent.halley.scheduler;

import android.content.Context;

import com.tencent.halley.scheduler.accessext.http.HttpAccessRequest;
import com.tencent.halley.scheduler.accessext.http.HttpAccessResponse;
import com.tencent.halley.scheduler.accessext.http.HttpRequestInfo;
import com.tencent.halley.scheduler.accessext.http.impl.HttpAccessRequestImpl;
import com.tencent.halley.scheduler.accessext.http.impl.HttpAccessResponseImpl;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import unnamed.ServerSetting;

public final class HalleyAgent {
    /** Halley's codes: 0 success, -2 empty answer, -4 network unavailable, -8 out of memory. */
    public static final int OK = 0;
    public static final int EMPTY = -2;
    public static final int NET_UNAVAILABLE = -4;
    public static final int OUT_OF_MEMORY = -8;
    /** The server answered with an HTTP status outside 2xx; the exception names it. */
    public static final int HTTP_ERROR = -10;

    private static final HttpAccessClient CLIENT = new HttpAccessClient();
    private static volatile List<String> hosts;

    private HalleyAgent() {
    }

    public static void init(Context context, String userId, String appKey, String imei, List<String> hostList) {
        hosts = hostList;
    }

    public static void closeSchedule() {
    }

    public static void setFileLog(boolean enabled) {
    }

    public static HttpAccessClient getHttpAccessClient() {
        return CLIENT;
    }

    /** Creates requests and runs them, each on the caller's thread, with its retries. */
    public static class HttpAccessClient {
        public HttpAccessRequest createHttpGetRequest(String url) {
            HttpAccessRequest request = create(url);
            request.setHttpGet(true);
            return request;
        }

        public HttpAccessRequest createHttpPostRequest(String url, byte[] postData) {
            HttpAccessRequest request = create(url);
            request.setHttpGet(false);
            request.setPostData(postData);
            return request;
        }

        private HttpAccessRequest create(String url) {
            URI uri = URI.create(url);
            HttpAccessRequestImpl request = new HttpAccessRequestImpl(uri.getHost(), new int[]{uri.getPort()});
            request.setUrl(url);
            request.setHttps("https".equalsIgnoreCase(uri.getScheme()));
            request.setResource(uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            return request;
        }

        public HttpAccessResponse doRequest(HttpAccessRequest request) {
            HttpAccessResponseImpl response = new HttpAccessResponseImpl();
            response.request = request;
            request.setStartTime(System.currentTimeMillis());
            for (int attempt = 0; ; attempt++) {
                response.retryTimes = attempt;
                once(request, response);
                request.addTriedAccessIPInfo(new HttpRequestInfo(request.getHost(), response.retCode));
                if (response.retCode != NET_UNAVAILABLE || attempt >= request.getMaxRetryTimes()
                        || request.isCancel()) {
                    break;
                }
            }
            response.costTime = (int) (System.currentTimeMillis() - request.getStartTime());
            return response;
        }

        private void once(HttpAccessRequest request, HttpAccessResponseImpl response) {
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) new URL(ServerSetting.apply(request.getUrl())).openConnection();
                con.setConnectTimeout(request.getConnectTimeout());
                con.setReadTimeout(request.getReadTimeout());
                con.setInstanceFollowRedirects(request.getIsAutoRedirection());
                for (Map.Entry<String, String> h : request.getHttpHeaders().entrySet()) {
                    con.setRequestProperty(h.getKey(), h.getValue());
                }
                if (!request.isHttpGet()) {
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    byte[] body = request.getPostData() == null ? new byte[0] : request.getPostData();
                    OutputStream os = con.getOutputStream();
                    os.write(body);
                    os.close();
                }
                int status = con.getResponseCode();
                BasicHttpResponse head = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, con.getResponseMessage());
                for (Map.Entry<String, List<String>> h : con.getHeaderFields().entrySet()) {
                    if (h.getKey() != null) {
                        for (String v : h.getValue()) {
                            head.addHeader(h.getKey(), v);
                        }
                    }
                }
                response.httpResponse = head;
                response.accessIp = con.getURL().getHost();
                if (status < 200 || status >= 300) {
                    response.retCode = HTTP_ERROR;
                    response.exception = new IOException("HTTP " + status + " from " + request.getUrl());
                    return;
                }
                byte[] data = readAll(con.getInputStream(), request.getMaxResponseDataSize());
                if (data == null) {
                    response.retCode = OUT_OF_MEMORY;
                } else if (data.length == 0) {
                    response.retCode = EMPTY;
                } else {
                    response.retCode = OK;
                    response.responseData = data;
                }
            } catch (ConnectException | UnknownHostException e) {
                response.retCode = NET_UNAVAILABLE;
                response.exception = e;
            } catch (IOException e) {
                response.retCode = HTTP_ERROR;
                response.exception = e;
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
        }

        /** The whole body, or null if it is larger than max. */
        private static byte[] readAll(InputStream in, int max) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            try {
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    if (out.size() > max) {
                        return null;
                    }
                }
            } finally {
                in.close();
            }
            return out.toByteArray();
        }
    }
}
