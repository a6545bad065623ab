/*
 * Exception for client return codes that have no dedicated type; it keeps the client's exception
 * and the code.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public class HttpException extends Exception {
    private int errorCode;
    private Exception cause;

    public HttpException(){
    }

    public HttpException(String message, Exception cause, int errorCode) {
        super(message);
        this.cause = cause;
        this.errorCode = errorCode;
    }
}
