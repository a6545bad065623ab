package com.didi.map.common;

/**
 * A route request could not be built (CarRouteRequest2/3.buildRequest).
 */
public class RequestException extends MapException {

    public RequestException(String message) {
        super(message);
    }
}
