/*
 * Envelope for an RPC response that Gson maps by field. The keys time, errno, errmsg, data and
 * redirect_url fill the fields named in the SerializedName annotations. The getters and setters
 * are plain. toString turns the object back into JSON.
 */
package com.didichuxing.sofa.net.rpc;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RpcResult<T> implements Serializable {

    @SerializedName("time")
    private long time;
    @SerializedName("errno")
    private int errorCode;
    @SerializedName("errmsg")
    private String errorMessage;
    /**
     * Because of erasure, Gson can build a concrete T only when the caller deserializes with the
     * full generic type.
     */
    @SerializedName("data")
    private T data;

    @SerializedName("redirect_url")
    private String redirectUrl;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @Override
    public String toString() {
        // A new Gson is built on every call. The output uses the JSON keys, for example errno
        // rather than errorCode.
        return new Gson().toJson(this);
    }
}
