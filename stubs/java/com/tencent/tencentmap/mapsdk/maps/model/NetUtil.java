package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tencentmap.mapsdk.maps.overlay.HttpResponse2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ServerSetting;

/**
 * Stand-in for the map SDK's NetUtil: plain HTTP over HttpURLConnection. Every URL goes through
 * ServerSetting, so the app.server setting points it at this machine.
 */
public class NetUtil {
    private static final int TIMEOUT = 15000;
    private static Context context;

    /** What a GET or POST brought back: the body bytes, or null when the request failed. */
    public static class NetResponse2 {
        public byte[] bytResponse;
        public int errCode;
        public String errStr;
    }

    public static void initNet(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static boolean isWifi(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True for the operator's WAP charge page that some networks put in front of a download. */
    public static boolean isWAPFeePage(String contentType) {
        return contentType != null && contentType.contains("vnd.wap.wml");
    }

    private static HttpURLConnection open(String url, String userAgent) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(ServerSetting.apply(url)).openConnection();
        c.setConnectTimeout(TIMEOUT);
        c.setReadTimeout(TIMEOUT);
        if (userAgent != null) {
            c.setRequestProperty("User-Agent", userAgent);
        }
        return c;
    }

    /** A GET connection for bytes from..to of the resource (to below 0: to the end). */
    public static HttpURLConnection createRangeConnection(String url, String userAgent, long from, long to) throws IOException {
        HttpURLConnection c = open(url, userAgent);
        c.setRequestProperty("Range", "bytes=" + from + "-" + (to >= 0 ? String.valueOf(to) : ""));
        return c;
    }

    private static byte[] read(HttpURLConnection c) throws IOException {
        int code = c.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code);
        }
        InputStream in = c.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static byte[] send(String url, String userAgent, byte[] body) throws IOException {
        HttpURLConnection c = open(url, userAgent);
        try {
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/octet-stream");
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            return read(c);
        } finally {
            c.disconnect();
        }
    }

    public static NetResponse2 doGet2(String url) throws IOException {
        NetResponse2 r = new NetResponse2();
        r.bytResponse = send(url, null, null);
        return r;
    }

    public static NetResponse2 doPost2(String url, String userAgent, byte[] body) throws IOException {
        NetResponse2 r = new NetResponse2();
        r.bytResponse = send(url, userAgent, body == null ? new byte[0] : body);
        return r;
    }

    /** A POST whose answer keeps the charset the server names (GBK when it names none). */
    public static HttpResponse2 post(String url, String userAgent, byte[] body, String charset) throws IOException {
        HttpURLConnection c = open(url, userAgent);
        try {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            OutputStream out = c.getOutputStream();
            out.write(body == null ? new byte[0] : body);
            out.close();
            HttpResponse2 r = new HttpResponse2();
            r.data = read(c);
            String type = c.getContentType();
            if (type != null && type.contains("charset=")) {
                r.charset = type.substring(type.indexOf("charset=") + 8).trim();
            } else if (charset != null) {
                r.charset = charset;
            }
            return r;
        } finally {
            c.disconnect();
        }
    }
}
