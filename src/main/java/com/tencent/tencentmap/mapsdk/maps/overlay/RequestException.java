/*
 * Plain checked exception with an optional message.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public class RequestException extends Exception {
    public RequestException() {
    }

    public RequestException(String message) {
        super(message);
    }
}
