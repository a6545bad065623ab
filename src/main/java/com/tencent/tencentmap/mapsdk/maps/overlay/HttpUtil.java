/*
 * Wraps the HalleyAgent HTTP client and the Android network state. init stores an app context and
 * an AppInfoProvider once and starts the agent. After that, appendCommonParams tags URLs with
 * device and network fields, and httpGet or httpPost send blocking requests, turning the client's
 * return codes into typed exceptions or an HttpResponse2. A NavDataProvider passed in receives the
 * live request so another thread can cancel it, and a main-thread handler can start a background
 * probe that waits for a 204 answer and then notifies the provider.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tencent.halley.scheduler.HalleyAgent;
import com.tencent.halley.scheduler.accessext.http.HttpAccessRequest;
import com.tencent.halley.scheduler.accessext.http.HttpAccessResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.ServerSetting;

public class HttpUtil {
    /**
     * Set only by the first init call, and later calls keep them; appendCommonParams, the network
     * queries and the handler all read them.
     */
    private static AppInfoProvider appInfoProvider = null;
    private static Context context = null;

    /**
     * These match the client return codes that httpGet turns into EmptyDataException (-2),
     * LocalMemoryException (-8) and NetUnavailableException (-4).
     */
    public static int ERROR_EMPTY_RESPONSE = -2;
    public static int ERROR_OUT_OF_MEMORY = -8;
    public static int ERROR_INTERNAL = -20;
    public static int ERROR_NET_UNAVAILABLE = -4;

    /**
     * Wraps HOST_NAMES in a fixed-size list on the first call and reuses that list afterwards.
     */
    private static List<String> getHosts() {
        if (hostNames == null) {
            hostNames = Arrays.asList(HOST_NAMES);
        }
        return hostNames;
    }

    /**
     * Host list handed to HalleyAgent.init.
     */
    private static final String[] HOST_NAMES = {
            "newsso.map.mapcorp.example",
            "vectors.map.mapcorp.example",
            "mobile.map.mapcorp.example",
            "route.map.mapcorp.example",
            "routes.map.mapcorp.example",
            "cl.mim.mapcorp.example",
            "user.map.mapcorp.example",
            "loc.map.mapcorp.example",
            "nav.map.mapcorp.example",
            "navs.map.mapcorp.example",
            "l.map.mapcorp.example",
            "map.wap.mapcorp.example",
            "sv.map.mapcorp.example",
            "jiejing.mapcorp.example",
            "ls.map.mapcorp.example",
            "map.mapcorp.example",
            "stat.map.mapcorp.example",
            "p0.map.mapimg.example",
            "rich.map.mapcorp.example",
            "sv0.map.mapcorp.example",
            "rtb.map.mapcorp.example",
            "sv1.map.mapcorp.example",
            "sv2.map.mapcorp.example",
            "sv3.map.mapcorp.example",
            "sv4.map.mapcorp.example",
            "sv5.map.mapcorp.example",
            "sv6.map.mapcorp.example",
            "sv7.map.mapcorp.example",
            "data.map.mapcorp.example",
            "x.map.mapcorp.example",
            "lbs.map.mapcorp.example",
            "lbssp.map.mapcorp.example",
            "vector.map.mapcorp.example",
            "open.map.mapcorp.example",
            "navsns.3g.mapcorp.example",
            "snsnavs.map.mapcorp.example",
            "snsrtt.map.mapcorp.example",
            "snsrtts.map.mapcorp.example",
            "syn0.map.mapcorp.example"
    };

    /**
     * Stores context and provider only while no context is stored, then restarts HalleyAgent on
     * every call: closeSchedule, then init with the provider's user id, app key and device id plus
     * the host list, then file logging set from isFileLogEnabled. Any exception, such as one from
     * a null provider, is printed and swallowed, so the caller gets no failure signal.
     */
    public static void init(Context context, AppInfoProvider appInfoProvider) {
        if (HttpUtil.context == null) {
            HttpUtil.context = context;
            HttpUtil.appInfoProvider = appInfoProvider;
        }

        try {
            HalleyAgent.closeSchedule();
            HalleyAgent.init(HttpUtil.context, HttpUtil.appInfoProvider.getUserId(HttpUtil.context),
                    HttpUtil.appInfoProvider.getAppKey(),
                    HttpUtil.appInfoProvider.getImei(), getHosts());
            if (HttpUtil.appInfoProvider.isFileLogEnabled()) {
                HalleyAgent.setFileLog(true);
            } else {
                HalleyAgent.setFileLog(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getNetworkType() {
        NetworkInfo activeNetInfo = getActiveNetworkInfo2();
        return networkTypeOf(activeNetInfo);
    }

    /**
     * Returns 0 when there is no network or it is not available, and 5 for Wi-Fi. For mobile it
     * returns 1 to 4 for the extra-info names cmwap, uniwap, 3gwap and ctwap (case-insensitive), 3
     * for any other non-blank name, and 6 for blank extra info; any other network type also gives
     * 6. Example: mobile with extra info "CMWAP" gives 1.
     */
    private static int networkTypeOf(NetworkInfo activeNetInfo) {
        int type = 0;
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            int atype = activeNetInfo.getType();
            if (atype == ConnectivityManager.TYPE_WIFI) {
                type = 5;
            } else if (atype == ConnectivityManager.TYPE_MOBILE) {
                String name = activeNetInfo.getExtraInfo();
                if (!isBlank(name)) {
                    if (name.equalsIgnoreCase("cmwap")) {
                        type = 1;
                    } else if (name.equalsIgnoreCase("uniwap")) {
                        type = 2;
                    } else if (name.equalsIgnoreCase("3gwap")) {
                        type = 3;
                    } else if (name.equalsIgnoreCase("ctwap")) {
                        type = 4;
                    } else {
                        type = 3;
                    }
                } else {
                    type = 6;
                }
            } else {
                type = 6;
            }
        }
        return type;
    }

    /**
     * Returns wifi; 2g for CDMA, GPRS or EDGE; 3g for EVDO_0, EVDO_A, HSDPA or UMTS; other for the
     * remaining mobile subtypes and for non-Wi-Fi, non-mobile networks; and unknown when no
     * network is active. Any exception, including one from a null context before init, also yields
     * unknown, because the catch leaves the initial value.
     */
    public static String getNetworkSubtype() {
        String subtype = "unknown";
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                int type = ni.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    subtype = "wifi";
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    int stype = ni.getSubtype();
                    switch (stype) {
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            subtype = "2g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            subtype = "2g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            subtype = "3g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            subtype = "2g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            subtype = "3g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            subtype = "3g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            subtype = "3g";
                            break;
                        default:
                            subtype = "other";
                    }
                } else {
                    subtype = "other";
                }
            } else {
                subtype = "unknown";
            }
        } catch (Exception ex) {
        }
        return subtype;
    }

    /**
     * Appends fr (app key), pf=Android, imei, mobver and nettp (from getNetworkSubtype), using '&'
     * if a '?' appears after the first character and '?' otherwise. Example: "/p" becomes
     * "/p?fr=K&pf=Android&imei=I&mobver=V&nettp=wifi". Values are appended without URL encoding,
     * and appInfoProvider must already be set by init.
     */
    public static String appendCommonParams(String url) {
        String ret = url;
        if (url.indexOf("?") > 0) {
            ret += "&fr=";
        } else {
            ret += "?fr=";
        }
        ret += appInfoProvider.getAppKey() + "&pf=Android&imei=" + appInfoProvider.getImei() + "&mobver="
                + appInfoProvider.getMobileVersion() + "&nettp=" + getNetworkSubtype();
        return ret;
    }

    /**
     * 512 KB, that is 524288 bytes, the cap set on every request's response data.
     */
    public static int getMaxResponseSize() {
        int kb = 512;
        return kb * 1024;
    }

    /**
     * The shorter overloads default retryNum to 0 and headers and canceller to null.
     */
    public static HttpResponse2 httpGet(String url, String userAgent) throws Exception {
        return httpGet(url, userAgent, 0);
    }

    public static HttpResponse2 httpGet(String url, String userAgent, int retryNum) throws Exception {
        return httpGet(url, userAgent, retryNum, null);
    }

    public static HttpResponse2 httpGet(String url, String userAgent, int retryNum, NavDataProvider canceller)
            throws Exception {
        return httpGet(url, userAgent, retryNum, null, canceller);
    }

    /**
     * Builds a GET request capped at getMaxResponseSize and adds a non-blank User-Agent and any
     * custom headers. Retries are set only when retryNum is not negative. The request is
     * registered with the canceller before the blocking doRequest, so another thread can cancel
     * it. Code 0 yields body and charset, while -4, -2 and -8 throw their dedicated exceptions.
     * Any other code throws HttpException when the client reports a cause and a plain Exception
     * otherwise, and a null response also throws.
     */
    public static HttpResponse2 httpGet(String url, String userAgent, int retryNum, HashMap<String, String> headers,
            NavDataProvider canceller) throws Exception {
        HttpAccessRequest request = HalleyAgent.getHttpAccessClient().createHttpGetRequest(url);
        //设置最大数据返回量
        request.setMaxResponseDataSize(getMaxResponseSize());
        if (!isBlank(userAgent)) {
            request.addHttpHeader("User-Agent", userAgent);
        }
        //自定义头
        if (headers != null && !headers.isEmpty()) {
            request.addHttpHeaders(headers);
        }
        //重试次次数
        if (retryNum >= 0) {
            request.setMaxRetryTimes(retryNum);
        }
        if (canceller != null) {
            canceller.setRequest(request);
        }
        HttpAccessResponse response = HalleyAgent.getHttpAccessClient().doRequest(request);
        if (response == null) {
            throw new Exception("HttpGetRequest return null");
        }
        switch (response.getRetCode()) {
        case 0: {
            HttpResponse2 r = new HttpResponse2();
            r.data = response.getResponseData();
            // The charset is read from the Content-Type header, and is GBK when the header names
            // none.
            r.charset = parseCharset(response.getResponseHeader("Content-Type"));
            return r;
        }
        case -4: {
            //网络不可用无法请求直接返回
            throw new NetUnavailableException("HttpGetRequest net unavailable, respCode is: " + response.getRetCode());
        }
        case -2: {
            //返回的数据为空
            throw new EmptyDataException("Respond data is empty, respCode is: " + response.getRetCode());
        }
        case -8: {
            //内存异常
            throw new LocalMemoryException("Net local exception(outOfMemory), respCode is: " + response.getRetCode());
        }
        default:
            break;
        }
        if (response.getException() != null) {
            throw new HttpException(response.getException().getMessage(), response.getException(), response.getRetCode());
        } else {
            throw new Exception("HttpGetRequest error:" + response.getRetCode());
        }
    }

    public static HttpResponse2 httpPost(String url, String userAgent, byte[] postData, int retryNum, NavDataProvider provider)
            throws Exception {
        return httpPost(url, userAgent, postData, retryNum, null, provider);
    }

    public static HttpResponse2 httpPost(String url, String userAgent, byte[] postData, int retryNum, HashMap<String, String> headers,
            NavDataProvider canceller)
            throws Exception {
        return httpPost(url, userAgent, postData, retryNum, headers, canceller, 0);
    }

    /**
     * Same flow as the GET path, but the body is sent as POST; code -8 has no case here and ends
     * in the generic exception branch.
     */
    public static HttpResponse2 httpPost(String url, String userAgent, byte[] postData, int retryNum, HashMap<String, String> headers,
            NavDataProvider canceller, int timeout)
            throws Exception {
        HttpAccessRequest request = HalleyAgent.getHttpAccessClient().createHttpPostRequest(url, postData);
        //设置最大数据返回量
        request.setMaxResponseDataSize(getMaxResponseSize());
        if (!isBlank(userAgent)) {
            request.addHttpHeader("User-Agent", userAgent);
        }
        //自定义头
        if (headers != null && !headers.isEmpty()) {
            request.addHttpHeaders(headers);
        }
        //重试次次数
        if (retryNum >= 0) {
            request.setMaxRetryTimes(retryNum);
        }

        if (canceller != null) {
            canceller.setRequest(request);
        }

        // Only a positive timeout overrides the client's connect and read timeouts; the shorter
        // overloads pass 0, which keeps the defaults.
        if (timeout > 0) {
            request.setConnectTimeout(timeout);
            request.setReadTimeout(timeout);
        }
        HttpAccessResponse response = HalleyAgent.getHttpAccessClient().doRequest(request);
        if (response == null) {
            throw new Exception("HttpGetRequest return null");
        }
        switch (response.getRetCode()) {
        case 0: {
            HttpResponse2 r = new HttpResponse2();
            r.data = response.getResponseData();
            r.charset = parseCharset(response.getResponseHeader("Content-Type"));
            return r;
        }
        case -4: {
            //网络不可用无法请求直接返回
            throw new NetUnavailableException("HttpGetRequest net unavailable, respCode is: " + response.getRetCode());
        }
        case -2: {
            //返回的数据为空
            throw new EmptyDataException("Respond data is empty, respCode is: " + response.getRetCode());
        }
        default:
            break;
        }
        if (response.getException() != null) {
            throw new HttpException(response.getException().getMessage(), response.getException(), response.getRetCode());
        } else {
            throw new Exception("HttpGetRequest error:" + response.getRetCode());
        }
    }

    /**
     * Takes the trimmed value after '=' in the first ';'-separated part that contains "charset".
     * It returns GBK for a null header, when no part matches, or when the matching part has no
     * '='. Example: "text/html; charset=UTF-8" gives "UTF-8". The match is case-sensitive, so
     * "Charset=" is not found.
     */
    private static String parseCharset(String ret) {
        if (ret == null) {
            return "GBK";
        }
        String charset = "GBK";
        String parts[] = ret.split(";");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].contains("charset")) {
                String subParts[] = parts[i].split("=");
                if (subParts.length > 1) {
                    charset = subParts[1].trim();
                }
                break;
            }
        }
        return charset;
    }

    /**
     * Runs on the main looper: message 0 starts a ProbeThread, which posts message 1 back only
     * when the probe succeeds. Message 1 calls the provider's onActivityReady with the static
     * activity field, and other message codes are ignored.
     */
    static class NetworkHandler extends Handler {
        public NetworkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                new ProbeThread(this).start();
                break;
            case 1:
                appInfoProvider.onActivityReady(activity);
                break;
            }
        }
    }

    private static Activity activity = null;
    private static List<String> hostNames;
    /**
     * Bound to the main looper when the class loads, so onActivityReady runs on the main thread.
     */
    private static final NetworkHandler handler = new NetworkHandler(Looper.getMainLooper());

    // true when the probe answers with 204 No Content
    static boolean probeNetwork() {
        boolean available = false;
        HttpURLConnection con = null;

        try {
            con = (HttpURLConnection) new URL(ServerSetting.apply(
                    "http://pms.mb.mapcorp.example/rsp204")).openConnection();
            // Redirects are not followed, so a redirect answer keeps its 3xx code, and only 204
            // counts as available.
            con.setInstanceFollowRedirects(false);
            // The connect and read timeouts are 20 seconds each, so one probe can block its thread
            // for about 40 seconds.
            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);
            con.setUseCaches(false);
            // Opening the stream sends the request; an error status or a network failure throws
            // IOException, which is caught and leaves the result false.
            con.getInputStream();
            available = con.getResponseCode() == 204;
            return available;
        } catch (IOException e) {
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return available;
    }

    /**
     * Returns null instead of throwing when the context is missing or the lookup fails.
     */
    public static NetworkInfo getActiveNetworkInfo2() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivity.getActiveNetworkInfo();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Blank means null, or empty after trimming whitespace.
     */
    private static boolean isBlank(String str) {
        return (str == null) || (str.trim().length() == 0);
    }

}
