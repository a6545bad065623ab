/*
 * Runs one HttpRequest call off the main thread and hands the outcome back. doInBackground takes
 * the header provider's map, or a new empty map, and adds an optional Keep-Alive header. It then
 * calls HttpUtil.httpGet or httpPost and keeps the built Result in a field. onPostExecute
 * dispatches success or failure, but only if the owning HttpRequest still carries this task's id,
 * and cancelling the task aborts the in-flight call through its NavDataProvider.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class HttpRequestTask extends AsyncTask2<Void, Void, Boolean> {
    private String url;
    private byte[] postData;
    private String userAgent;
    private int timeout;
    private HttpRequest callback;
    private boolean keepAlive;
    private HttpRequest.Result result;
    private boolean useGet;
    private int requestId;
    private NavDataProvider canceller;

    public HttpRequestTask(int requestId, boolean useGet, String url, String userAgent, byte[] postData, int timeout,
            boolean keepAlive, HttpRequest callback) {
        this.requestId = requestId;
        this.useGet = useGet;
        this.url = url;
        this.userAgent = userAgent;
        this.timeout = timeout;
        this.postData = postData;
        this.callback = callback;
        this.keepAlive = keepAlive;
        this.canceller = new NavDataProvider();
    }

    public HttpRequestTask() {
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean succeed = false;
        HttpResponse2 response = null;
        try {
            //自定义头
            HeaderProvider h = callback.getHeaders();
            HashMap<String, String> headers = null;
            if (h != null && h.getHeaders() != null && !h.getHeaders().isEmpty()) {
                headers = h.getHeaders();
            } else {
                headers = new LinkedHashMap<String, String>();
            }
            if (keepAlive) {
                headers.put("Connection", "Keep-Alive");
            }
            if (useGet) {
                // The timeout field is passed to HttpUtil in its retryNum position.
                response = HttpUtil.httpGet(url, userAgent, timeout, headers, canceller);
            } else {
                response = HttpUtil.httpPost(url, userAgent, postData, timeout, headers, canceller);
            }
            succeed = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            succeed = false;
        }
        if (succeed && !isCancelled()) {
            result = callback.buildResult(true, response.data, response.charset);
        } else {
            result = null;
        }
        // onPostExecute does not read the returned Boolean; the outcome travels in the result
        // field.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A newer request on the same HttpRequest changes its id, so this older task's outcome is
        // dropped; with the no-argument constructor callback is null and nothing is dispatched.
        if (callback != null && requestId == callback.getRequestId()) {
            if (this.result != null && !isCancelled()) {
                callback.dispatch(this.result.code, this.result.data);
            } else {
                HttpRequest.Result ret = callback.buildResult(false, null, null);
                callback.dispatch(ret.code, ret.data);
            }
        }
        this.result = null;
    }

    @Override
    protected void onCancelled() {
        canceller.cancel();
    }
}
