package com.didi.map.common;

import com.didi.map.internal.PostDataException;

/**
 * A map service request or its data failed.
 */
public class MapException extends PostDataException {

    public MapException(String message) {
        super(message);
    }
}
