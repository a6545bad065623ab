package com.didi.map.internal;

/**
 * A request body could not be built (ServiceRequest.getPostData).
 */
public class PostDataException extends Exception {

    public PostDataException(String message) {
        super(message);
    }
}
