// Stands in for the TAF/JCE runtime (no registry serves it): own code, written from its callers.
package com.qq.taf.proxy;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.ResponsePacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Client side of a servant. A call posts a UniPacket (servant and function name, the encoded
 * arguments as the value "sBuffer") to the servant's HTTP address; the servant answers with a
 * UniPacket holding "iRet" and, when that is 0, "sBuffer" with the encoded results. The context
 * and status maps of a call are not sent: no caller fills them.
 */
public class ServantProxy {

    /** iRet given to a callback when the servant could not be reached or its answer not read. */
    public static final int CALL_FAILED = -1;

    private static final AtomicInteger requestIds = new AtomicInteger();

    private String servantName = "";
    private String address;

    /** Names the servant and the HTTP URL it answers on. */
    public void setServantAddress(String servantName, String address) {
        this.servantName = servantName;
        this.address = address;
    }

    /** Would pick one of several servant addresses by the hash; with one address it picks nothing. */
    public ServantProxy taf_hash(int hash) {
        return this;
    }

    /** Calls funcName and returns its encoded results; throws when the call fails. */
    protected byte[] taf_invoke(String funcName, byte[] args, Map context, Map<String, String> status) {
        ResponsePacket response;
        try {
            response = call(funcName, args);
        } catch (IOException e) {
            throw new IllegalStateException(servantName + "." + funcName + " failed", e);
        }
        if (response.iRet != 0) {
            throw new IllegalStateException(servantName + "." + funcName + " returned " + response.iRet);
        }
        return response.sBuffer;
    }

    /** Calls funcName on another thread and hands the answer to the callback. */
    protected void taf_invokeAsync(final ServantProxyCallback callback, final String funcName, final byte[] args,
                                   Map context, Map<String, String> status) {
        new Thread("taf-" + funcName) {
            @Override
            public void run() {
                ResponsePacket response;
                try {
                    response = call(funcName, args);
                } catch (IOException | RuntimeException e) {
                    response = new ResponsePacket(CALL_FAILED, null);
                }
                callback._onDispatch(funcName, response);
            }
        }.start();
    }

    private ResponsePacket call(String funcName, byte[] args) throws IOException {
        if (address == null) {
            throw new IOException("no address for servant " + servantName);
        }
        UniPacket request = new UniPacket();
        request.setRequestId(requestIds.incrementAndGet());
        request.setServantName(servantName);
        request.setFuncName(funcName);
        request.put("sBuffer", args);
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            out.write(request.encode());
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + address);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                body.write(chunk, 0, n);
            }
            UniPacket answer = new UniPacket();
            answer.decode(body.toByteArray());
            return new ResponsePacket((Integer) answer.get("iRet"), (byte[]) answer.get("sBuffer"));
        } finally {
            connection.disconnect();
        }
    }
}
