package com.didi.sdk.net.http;

/**
 * HTTP verbs of the RPC layer; the name is the verb sent.
 */
public enum HttpMethod {
    GET(false),
    POST(true),
    PUT(true),
    DELETE(true),
    HEAD(false),
    PATCH(true);

    private final boolean hasBody;

    HttpMethod(boolean hasBody) {
        this.hasBody = hasBody;
    }

    /**
     * Whether a request with this verb carries a body.
     */
    public boolean hasBody() {
        return hasBody;
    }
}
