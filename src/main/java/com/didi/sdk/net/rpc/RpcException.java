package com.didi.sdk.net.rpc;

/**
 * A remote call that failed with a status code, e.g. an HTTP answer outside 2xx.
 */
public class RpcException extends Exception {

    private final int code;

    public RpcException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + code + " " + getMessage();
    }
}
