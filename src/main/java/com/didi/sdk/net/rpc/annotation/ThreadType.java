package com.didi.sdk.net.rpc.annotation;

/**
 * The thread a callback runs on, named by @RunOn on the callback parameter.
 */
public enum ThreadType {
    /** Posted to the main looper. */
    MAIN,
    /** Run on the network thread that got the answer. */
    BACKGROUND
}
