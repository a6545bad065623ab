/*
 * Base class for one-shot HTTP callers: subclasses implement dispatch to receive the outcome, and
 * each send method funnels into executeRequest, which stamps a fresh id and starts an
 * HttpRequestTask. When the task finishes it compares that id with getRequestId, so only the most
 * recent request of an instance reaches dispatch. Results arrive as code 0 with a Payload of body
 * and charset, or as code 1 with a Payload holding nulls.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public abstract class HttpRequest {
    /**
     * Shared by all instances and guarded by lock, so ids stay unique across the process.
     */
    private static int requestCounter = 0;
    private static byte[] lock = new byte[0];
    HttpRequestTask task;
    private int requestId;
    private HeaderProvider headerProvider = null;

    public int getRequestId() {
        return requestId;
    }

    public HeaderProvider getHeaders() {
        return headerProvider;
    }

    public abstract void dispatch(int code, Object data);

    public void sendRequest(String url, String userAgent, byte[] postData, boolean isGet, boolean keepAlive) {
        // Appends the common query parameters, then sends as POST, since useGet is false.
        sendRequestWithRetry(false, HttpUtil.appendCommonParams(url), userAgent, postData, isGet, keepAlive);
    }

    public void sendRequestWithRetry(boolean useGet, String url, String userAgent, byte[] postData, boolean isGet,
            boolean keepAlive) {
        // isGet picks the value passed on as timeout: 3 when true, 0 when false.
        sendRequestWithTimeout(useGet, url, userAgent, postData, keepAlive, isGet ? 3 : 0);
    }

    public void sendRequestWithTimeout(boolean useGet, String url, String userAgent, byte[] postData, boolean keepAlive,
            int timeout) {
        executeRequest(useGet, url, userAgent, postData, keepAlive, timeout, true);
    }

    public void executeRequest(boolean useGet, String url, String userAgent, byte[] postData, boolean keepAlive,
            int timeout, boolean isGet) {
        synchronized (lock) {
            requestId = ++requestCounter;
        }
        // Replaces any earlier task reference without cancelling that task; the id check keeps the
        // older task from dispatching.
        task = new HttpRequestTask(requestId, useGet, url, userAgent, postData, timeout, keepAlive, this);
        task.execute(isGet, new Void[]{});
    }

    public HttpRequest.Result buildResult(boolean success, byte[] data, String charset) {
        HttpRequest.Result result = new HttpRequest.Result();
        result.code = success ? 0 : 1;
        result.data = new HttpRequest.Payload(data, charset);
        return result;
    }

    public class Payload {
        public byte[] data;
        public String charset;

        public Payload(byte[] data, String charset) {
            this.data = data;
            this.charset = charset;
        }
    }

    public class Result {
        public int code;
        public Object data;
    }
}
