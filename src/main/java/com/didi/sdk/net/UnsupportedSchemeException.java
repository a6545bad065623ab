package com.didi.sdk.net;

/**
 * Thrown when no RPC handler serves the scheme of a URI.
 */
public class UnsupportedSchemeException extends RuntimeException {

    public UnsupportedSchemeException(String scheme) {
        super("Unsupported scheme: " + scheme);
    }
}
