package com.didi.map.common;

/**
 * A map service answer holds no usable data (CarRouteResponseParser).
 */
public class MapDataException extends MapException {

    public MapDataException(String message) {
        super(message);
    }
}
